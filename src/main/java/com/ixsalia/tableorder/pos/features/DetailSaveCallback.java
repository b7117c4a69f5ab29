/*
 * Saves an edited product detail for the product chosen in the action menu;
 * ProductDetailDialog.save passes in the trimmed text. It writes through a DiscountDao and closes
 * it, then shows a toast with the result, and on success reloads the activity's product data.
 */
package com.ixsalia.tableorder.pos.features;

import android.widget.Toast;

import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.tableorder.R;

class DetailSaveCallback implements ProductDetailDialog.DetailCallback {

    final ProductActionMenuListener actionListener;
    DetailSaveCallback(ProductActionMenuListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void submitDetail(String detail) {
        //更新数据库
        DiscountDao dao = new DiscountDao(actionListener.menu.activity);
        // productId is held as a string, so Long.parseLong throws NumberFormatException if it is
        // null or not numeric.
        boolean success = dao.updateProductDetail(Long.parseLong(actionListener.menu.productId), detail);
        dao.close();
        if (success) {
            Toast.makeText(actionListener.menu.activity, actionListener.menu.activity.getString(R.string.wechat_product_detail_success), Toast.LENGTH_SHORT).show();
            // The list is reloaded only after a successful write, so it shows the new detail.
            actionListener.menu.activity.updateProductData();
        } else {
            Toast.makeText(actionListener.menu.activity, actionListener.menu.activity.getString(R.string.wechat_product_detail_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
