/*
 * Applies decoded animation frames to an ImageDetailFragment, as the gifView counterpart of the
 * still-image task. On success it stores the raw bytes in mData, shows only gifView and hands it
 * the frames.
 */
package com.alibaba.mobileim.kit.chat;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

class ImageDataTask implements Runnable {

    final ImageDetailFragment imageDetailFragment;
    final List images;
    final byte[] data;
    final String url;

    ImageDataTask(ImageDetailFragment imageDetailFragment,List images, byte[] data, String url) {
        this.imageDetailFragment = imageDetailFragment;
        this.images = images;
        this.data = data;
        this.url = url;
    }

    @Override
    public void run() {
        // A null or empty frame list, or null data, counts as failure and takes the same
        // reload-or-fail choice by URL comparison.
        if (images == null || images.isEmpty() ||data == null) {
            if(TextUtils.isEmpty(url) || !url.equals(imageDetailFragment.imageMessage.getImageUrl())){
                imageDetailFragment.loadMessageImage(imageDetailFragment.imageMessage, true);
            }else{
                imageDetailFragment.showLoadFailure();
            }
        } else {
            imageDetailFragment.mData = data;
            imageDetailFragment.placeholderView.setVisibility(View.GONE);
            imageDetailFragment.errorView.setVisibility(View.GONE);
            imageDetailFragment.imageView.setVisibility(View.GONE);
            imageDetailFragment.gifView.setVisibility(View.VISIBLE);
            imageDetailFragment.progressLayout.setVisibility(View.GONE);
            imageDetailFragment.progressWheel.setVisibility(View.GONE);
            imageDetailFragment.gifView.setFrames(images);
            // The frames are always set, but playback starts only while currentState equals
            // SELECTED_STATE.
            if (ImageDetailFragment.SELECTED_STATE == imageDetailFragment.currentState) {
                imageDetailFragment.gifView.startPlay();
            }
        }
    }
}
