/*
 * Runs only the reload-or-fail decision for an image load that produced nothing usable. It reloads
 * the fragment's image message when the url is empty or is no longer the current image URL, and
 * shows failure otherwise.
 */
package com.alibaba.mobileim.kit.chat;

import android.text.TextUtils;

class ImageUrlCheckTask implements Runnable {

    final ImageDetailFragment imageDetailFragment;

    final String url;

    ImageUrlCheckTask(ImageDetailFragment imageDetailFragment,String url) {
        this.imageDetailFragment = imageDetailFragment;
        this.url = url;
    }

    @Override
    public void run() {
        if(TextUtils.isEmpty(url) || !url.equals(imageDetailFragment.imageMessage.getImageUrl())){
            imageDetailFragment.loadMessageImage(imageDetailFragment.imageMessage,true);
        }else{
            imageDetailFragment.showLoadFailure();
        }

    }
}
