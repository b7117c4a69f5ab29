/*
 * Acts on the menu item chosen for one product type, which the select dialog carries as its
 * object. Item 0 opens the type editor unless the type is the default one, and item 1 moves the
 * type to the top of the list.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.models.ProductTypeDao;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

class ProductTypeItemClickListener implements SelectDialog.OnSelectListener<CharSequence> {
    final ProductTypeLoader loader;

    ProductTypeItemClickListener(ProductTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CharSequence value) {
        ProductTypeEntity productTypeEntity = (ProductTypeEntity) ((ArraySelectDialog) dialog).getObject();
        if (position == 0) {
            String uuid = loader.productTypeSettings.getDefaultTypeId();
            // The default type's id is compared with the entity id turned into a string; a match
            // only shows a toast, so the default type is not edited here.
            if (uuid.equals(productTypeEntity.ID + "")) {
                ToastUtil.showToast(R.string.pos_product_type_update_not);
            } else {
                loader.typeDialog.show(productTypeEntity.ID + "", productTypeEntity.name, productTypeEntity.name2, productTypeEntity.hasQty);
            }
        } else if (position == 1) {
            if (!loader.productTypes.isEmpty()) {
                ProductTypeEntity productTypeEntity0 = loader.productTypes.get(0);
                if (productTypeEntity0 != null){
                    ProductTypeDao productTypeDao = new ProductTypeDao(loader.mActivity);
                    // setTop is given the current first type's sort value, and the DAO is closed
                    // right after, whatever the result.
                    boolean isSetTopSuccess = productTypeDao.setTop(productTypeEntity, productTypeEntity0.sort);
                    productTypeDao.close();
                    if (isSetTopSuccess) {
                        // 移除原位置item
                        loader.productTypes.remove(productTypeEntity);

                        loader.currentPage = 1;
                        loader.selectedType = productTypeEntity;
                        loader.productTypes.add(0, productTypeEntity);
                        loader.refreshPage();
                    } else {
                        ToastUtil.toast(loader.mActivity, "商品类型置顶失败");
                    }
                    return;
                }
            }
            ToastUtil.println("商品类型数据集是空白，或者第1个是空白。这里不会进来");
        }
    }
}
