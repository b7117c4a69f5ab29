/*
 * Picasso completion callback for one product row. Both outcomes hide the row's loading indicator
 * and upload prompt and make the image view visible.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

import com.ixsalia.tableorder.R;

class ImageLoadCallback implements com.squareup.picasso.Callback {

    final ProductPictureManagementActivity.ProductAdapter adapter;
    final ProductPictureManagementActivity.ProductAdapter.ViewHolder holder;
    ImageLoadCallback(ProductPictureManagementActivity.ProductAdapter adapter, ProductPictureManagementActivity.ProductAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onError() {
        holder.product_loading.setVisibility(View.GONE);
        holder.product_upload_txt.setVisibility(View.GONE);
        // On failure the image view gets the error drawable, so the row shows a placeholder
        // instead of an empty view.
        holder.productImage.setImageResource(R.drawable.error);
        holder.productImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        holder.product_loading.setVisibility(View.GONE);
        holder.product_upload_txt.setVisibility(View.GONE);
        holder.productImage.setVisibility(View.VISIBLE);
    }
}
