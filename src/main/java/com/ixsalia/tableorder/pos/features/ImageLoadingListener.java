package com.ixsalia.tableorder.pos.features;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Switches one product row between its loading and image states.
 */
class ImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ProductPictureManagementActivity.ProductAdapter adapter;
    final ProductPictureManagementActivity.ProductAdapter.ViewHolder holder;
    ImageLoadingListener(ProductPictureManagementActivity.ProductAdapter adapter, ProductPictureManagementActivity.ProductAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {

    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        // Only the spinner stays visible; upload prompt and image are hidden.
        holder.product_loading.setVisibility(View.VISIBLE);
        holder.product_upload_txt.setVisibility(View.GONE);
        holder.productImage.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Once a Bitmap arrives only the image view is shown.
        holder.product_loading.setVisibility(View.GONE);
        holder.product_upload_txt.setVisibility(View.GONE);
        holder.productImage.setVisibility(View.VISIBLE);
    }
}
