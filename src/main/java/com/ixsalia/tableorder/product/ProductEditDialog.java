package com.ixsalia.tableorder.product;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixsalia.models.ProductModel;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

/**
 * Adds a product to the selected type of ProductList, or edits or deletes one of its products.
 */
class ProductEditDialog extends LayoutDialog {
    /** Status of a product on sale; 600003 marks a deleted one. */
    private static final int ON_SALE = 600001;

    final ProductList productList;
    final EditText etName;
    final EditText etPrice;
    ConfirmDialog confirmDialog;
    /** The product being edited; null while adding. */
    private Product product;

    ProductEditDialog(ProductList productList) {
        super(productList, R.layout.pos_product_edit_dialog);
        this.productList = productList;
        tvTitle = mView.findViewById(R.id.product_edit_title);
        etName = mView.findViewById(R.id.product_edit_name);
        etPrice = mView.findViewById(R.id.product_edit_price);
        mView.findViewById(R.id.product_edit_save).setOnClickListener(new SaveClickListener(this));
        mView.findViewById(R.id.product_edit_clear).setOnClickListener(new ClearClickListener(this));
        mView.findViewById(R.id.product_edit_cancel).setOnClickListener(new CancelClickListener(this));
        mView.findViewById(R.id.product_edit_delete).setOnClickListener(v -> {
            confirmDialog = new ConfirmDialog(productList, new DeleteConfirmListener(this));
            confirmDialog.setMessage(productList.getString(R.string.pos_product_delete_confirm, product.name));
            confirmDialog.show();
        });
    }

    /** Opens the dialog for product, or empty to add one when product is null. */
    void show(Product product) {
        this.product = product;
        tvTitle.setText(product == null ? R.string.pos_product_add : R.string.pos_product_edit);
        etName.setText(product == null ? "" : product.name);
        etPrice.setText(product == null ? "" : String.valueOf(product.getPrice()));
        mView.findViewById(R.id.product_edit_delete).setVisibility(product == null ? android.view.View.GONE : android.view.View.VISIBLE);
        show();
    }

    void clear() {
        etName.setText("");
        etPrice.setText("");
    }

    void save() {
        String name = etName.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.pos_product_name_empty);
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtil.showToast(R.string.pos_product_price_empty);
            return;
        }
        ProductModel model = new ProductModel(mActivity);
        boolean success;
        if (product == null) {
            model.putValue("_id", System.currentTimeMillis());
            model.putValue("nShopID", model.getShopId());
            model.putValue("sProductName", name);
            model.putValue("fSalePrice", ToastUtil.parseDouble(price));
            model.putValue("fDiscountSalePrice", ToastUtil.parseDouble(price));
            model.putValue("nProductType", productList.selectedTypeID);
            model.putValue("nProductStatus", ON_SALE);
            model.putValue("nOperationTime", System.currentTimeMillis());
            model.putValue("nIsUpdated", 0);
            success = model.create();
        } else {
            // the row's id lets validateForUpdate leave it out of its name check
            model.putValue("_id", product.ID);
            model.putValue("sProductName", name);
            model.putValue("fSalePrice", ToastUtil.parseDouble(price));
            // a member price equal to the price (none of its own) follows the price
            if (product.getMemberPrice() == product.getPrice()) {
                model.putValue("fDiscountSalePrice", ToastUtil.parseDouble(price));
            }
            model.putValue("nOperationTime", System.currentTimeMillis());
            model.putValue("nIsUpdated", 0);
            model.setUpdateWhere("_id=?", new String[]{String.valueOf(product.ID)});
            success = model.update();
        }
        String error = model.getErrorMessage();
        model.close();
        if (!success) {
            ToastUtil.showToast(TextUtils.isEmpty(error) ? mActivity.getString(R.string.pos_um_save_fail) : error);
            return;
        }
        dismiss();
        productList.refreshProducts();
        // the open table-order screen reloads its products when it shows again
        productList.sendBroadcast(new Intent("pos_activity_change_data_product"));
    }

    /** Marks the product deleted, so it leaves the lists of products on sale. */
    void delete() {
        ProductModel model = new ProductModel(mActivity);
        model.markDeleted(String.valueOf(product.ID));
        model.close();
        dismiss();
        productList.refreshProducts();
        // the open table-order screen reloads its products when it shows again
        productList.sendBroadcast(new Intent("pos_activity_change_data_product"));
    }
}
