/*
 * Switches the cover image area of WeshopInfoFragment between three states while the image loader
 * fetches the cover. While loading only the loading view is visible, on success only the cover
 * image is visible, and on failure only the add icon is visible. Each callback sets all three
 * views, so the result does not depend on the previous state.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverImageLoadListener implements ImageLoadingListener {
    final WeshopInfoFragment fragment;

    CoverImageLoadListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.content.iv_loading.setVisibility(View.GONE);
        fragment.content.iv_cover_figure.setVisibility(View.VISIBLE);
        fragment.content.iv_add_icon.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.content.iv_loading.setVisibility(View.GONE);
        fragment.content.iv_cover_figure.setVisibility(View.GONE);
        fragment.content.iv_add_icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.content.iv_loading.setVisibility(View.VISIBLE);
        fragment.content.iv_cover_figure.setVisibility(View.GONE);
        fragment.content.iv_add_icon.setVisibility(View.GONE);
    }

    /**
     * A cancelled load changes no visibility, so the views keep whatever state was last set.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
