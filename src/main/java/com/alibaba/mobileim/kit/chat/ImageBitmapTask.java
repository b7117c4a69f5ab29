/*
 * Applies a finished still-image load to an ImageDetailFragment. With a bitmap, it keeps the
 * bitmap in currentBitmap, shows only the image view and sets the bitmap on it. With no bitmap, it
 * either reloads the fragment's current image message or shows the failure state.
 */
package com.alibaba.mobileim.kit.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

class ImageBitmapTask implements Runnable {

    final ImageDetailFragment imageDetailFragment;
    final Bitmap bitmap;
    final String url;

    ImageBitmapTask(ImageDetailFragment imageDetailFragment,Bitmap bitmap,String url) {
        this.imageDetailFragment = imageDetailFragment;
        this.bitmap = bitmap;
        this.url = url;
    }

    @Override
    public void run() {
        if(bitmap != null){
            imageDetailFragment.currentBitmap = bitmap;
            imageDetailFragment.placeholderView.setVisibility(View.GONE);
            imageDetailFragment.errorView.setVisibility(View.GONE);
            imageDetailFragment.imageView.setVisibility(View.VISIBLE);
            imageDetailFragment.gifView.setVisibility(View.GONE);
            imageDetailFragment.progressLayout.setVisibility(View.GONE);
            imageDetailFragment.progressWheel.setVisibility(View.GONE);
            imageDetailFragment.imageView.setImageBitmap(bitmap);

        }else{
            // An empty url, or one that no longer equals the message's image URL, leads to a
            // reload of the current message; only a failure for the current URL shows the error.
            if(TextUtils.isEmpty(url) || !url.equals(imageDetailFragment.imageMessage.getImageUrl())){
                imageDetailFragment.loadMessageImage(imageDetailFragment.imageMessage,true);
            }else{
                imageDetailFragment.showLoadFailure();
            }

        }
    }
}
