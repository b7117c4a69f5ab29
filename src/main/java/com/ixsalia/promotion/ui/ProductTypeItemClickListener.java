/*
 * Toggles a product type's promotion flag when its row in the picker list is tapped, then redraws
 * only that row.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsalia.product.models.ProductTypeEntity;

class ProductTypeItemClickListener extends OnItemClickListener {
    final ProductTypePromotionActivity activity;

    ProductTypeItemClickListener(ProductTypePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
        ProductTypeEntity typeEntity = activity.mAdapter.getData().get(i);
        if (typeEntity != null) {
            // The flag is flipped on the entity held in the adapter's own data list, and
            // notifyItemChanged rebinds just position i; a null entry is left alone.
            typeEntity.isSupportPromotion = !typeEntity.isSupportPromotion;
            activity.mAdapter.notifyItemChanged(i);
        }
    }
}
