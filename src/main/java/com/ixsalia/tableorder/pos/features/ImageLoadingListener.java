/*
 * Universal Image Loader listener that switches one product row between its loading state and its
 * image. The start callback shows only the loading indicator, and the completion callback shows
 * only the image; the upload prompt is hidden in both.
 */
package com.ixsalia.tableorder.pos.features;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ProductPictureManagementActivity.ProductAdapter adapter;
    final ProductPictureManagementActivity.ProductAdapter.ViewHolder holder;
    ImageLoadingListener(ProductPictureManagementActivity.ProductAdapter adapter, ProductPictureManagementActivity.ProductAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The image stays hidden behind the loading indicator until onLoadingComplete swaps them
        // back.
        holder.product_loading.setVisibility(View.VISIBLE);
        holder.product_upload_txt.setVisibility(View.GONE);
        holder.productImage.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // This is the same visibility end state as ImageLoadCallback.onSuccess, so a row looks
        // alike whichever loader filled it.
        holder.product_loading.setVisibility(View.GONE);
        holder.product_upload_txt.setVisibility(View.GONE);
        holder.productImage.setVisibility(View.VISIBLE);
    }
}
