/*
 * Handles a choice from a product's action menu. Choice 0 writes the product's status as "1" when
 * enabled is true and "0" otherwise, then reloads the product list if the write succeeded. Choice
 * 1 opens ProductDetailDialog on the product's name and detail and saves through
 * DetailSaveCallback. Other indices do nothing.
 */
package com.ixsalia.tableorder.pos.features;

import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.ui.dialog.ChoiceDialog;

class ProductActionMenuListener implements ChoiceDialog.ChoiceListener {

    final ProductPictureManagementActivity.ProductActionMenu menu;
    final boolean enabled;
    ProductActionMenuListener(ProductPictureManagementActivity.ProductActionMenu menu, boolean enabled) {
        this.menu = menu;
        this.enabled = enabled;
    }

    @Override
    public void onChoice(int index) {
        switch (index) {
            case 0:
                //更新数据库

                DiscountDao dao = new DiscountDao(menu.activity);
                boolean success = dao.updateProductStatus(Long.parseLong(menu.productId), enabled?"1":"0");
                dao.close();
                if (success) {
                    menu.activity.updateProductData();
                }

                break;

            case 1:
                // Passing this gives DetailSaveCallback access to menu's activity and productId
                // when it saves.
                new ProductDetailDialog(menu.activity, new DetailSaveCallback(this)).showDetail(menu.sProductName, menu.productDetail);
                break;
        }
    }
}
