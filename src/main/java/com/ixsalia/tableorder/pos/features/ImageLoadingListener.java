package com.ixsalia.tableorder.pos.features;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Switches one product row between its loading and image states.
 */
class ImageLoadingListener implements b.i.a.b.f.a_2 {

    final ProductPictureManagementActivity.ProductAdapter adapter;
    final ProductPictureManagementActivity.ProductAdapter.ViewHolder holder;
    ImageLoadingListener(ProductPictureManagementActivity.ProductAdapter adapter, ProductPictureManagementActivity.ProductAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void b(String arg0, View arg1) {
    }

    @Override
    public void a(String arg0, View arg1, b.i.a.b.a.b_2 arg2) {

    }

    @Override
    public void a(String arg0, View arg1) {
        // Only the spinner stays visible; upload prompt and image are hidden.
        holder.product_loading.setVisibility(View.VISIBLE);
        holder.product_upload_txt.setVisibility(View.GONE);
        holder.productImage.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Once a Bitmap arrives only the image view is shown.
        holder.product_loading.setVisibility(View.GONE);
        holder.product_upload_txt.setVisibility(View.GONE);
        holder.productImage.setVisibility(View.VISIBLE);
    }
}
