package com.ixsalia.tableorder.product;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.models.ProductModel;
import com.ixsalia.models.ProductTypeDao;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * Edits a product of the product grid: names, type, price, member price, code and, for a type
 * sold by quantity, the quantity; or deletes it. The result goes to the listener given to showEdit, then to the
 * ProductTypeListener and Listener set on the dialog, each as (success, id, name, type id).
 */
public class ProductTypeDialog extends LayoutDialog {

    public interface Listener {
        void onAdded(boolean success, String id, String name, String typeId);

        void onUpdated(boolean success, String id, String name, String typeId);

        void onDeleted(boolean success, String id, String name, String typeId);
    }

    public interface ProductTypeListener {
        void onAdded(boolean hasOpera, String id, String type, String text);

        void onUpdated(boolean hasOpera, String id, String type, String text);

        void onDeleted(boolean hasOpera, String id, String type, String text);
    }

    private Listener listener;
    private ProductTypeListener productTypeListener;
    private ProductTypeListener editCallback;

    final EditText etName;
    final EditText etName2;
    final EditText etPrice;
    final EditText etMemberPrice;
    final EditText etCode;
    final TextView tvType;
    final View qtyLayout;
    final EditText tvQty;
    final ViewGroup qtyParent;
    final int qtyIndex;

    ChoiceDialog typeDialog;
    String[] typeNames;
    ProductTypeEntity[] types;
    boolean[] qtyRequired;
    int selectedTypeIndex = -1;
    ProductTypeEntity selectedType;
    private String productId;

    public ProductTypeDialog(ActivityRoot activity) {
        super(activity, R.layout.pos_dialog_product_edit);
        tvTitle = mView.findViewById(R.id.product_dialog_title);
        etName = mView.findViewById(R.id.product_name_input);
        etName2 = mView.findViewById(R.id.product_name2_input);
        etPrice = mView.findViewById(R.id.product_price_input);
        etMemberPrice = mView.findViewById(R.id.product_member_price_input);
        etCode = mView.findViewById(R.id.product_code_input);
        etCode.setKeyListener(new QrCodeKeyListener(this));
        tvType = mView.findViewById(R.id.product_type_text);
        tvType.setOnClickListener(new TypeDialogClickListener(this));
        qtyLayout = mView.findViewById(R.id.product_qty_layout);
        tvQty = mView.findViewById(R.id.product_qty_input);
        qtyParent = (ViewGroup) qtyLayout.getParent();
        qtyIndex = qtyParent.indexOfChild(qtyLayout);
        mView.findViewById(R.id.product_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mView.findViewById(R.id.product_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // asked first, as the product list's delete (DeleteConfirmListener)
        mView.findViewById(R.id.product_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        delete();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                confirmDialog.setMessage(mActivity.getString(R.string.pos_product_delete_confirm, etName.getText().toString().trim()));
                confirmDialog.show();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setProductTypeListener(ProductTypeListener productTypeListener) {
        this.productTypeListener = productTypeListener;
    }

    /**
     * Opens the dialog for a product.
     *
     * @param qty      the quantity text; null when the product's type is not sold by quantity
     * @param isEdit   true to edit the product with this id
     * @param callback told about the result first
     */
    public void showEdit(String id, String name, String name2, String typeId, String typeName, String qty,
                         boolean isEdit, String price, String code, String memberPrice,
                         ProductTypeListener callback) {
        productId = isEdit ? id : null;
        editCallback = callback;
        etName.setText(name == null ? "" : name);
        etName2.setText(name2 == null ? "" : name2);
        etPrice.setText(price == null ? "" : price);
        etMemberPrice.setText(memberPrice == null ? "" : memberPrice);
        etCode.setText(code == null ? "" : code);
        loadTypes();
        selectedTypeIndex = -1;
        selectedType = null;
        for (int i = 0; i < types.length; i++) {
            if (String.valueOf(types[i].ID).equals(typeId)) {
                selectedTypeIndex = i;
                selectedType = types[i];
                break;
            }
        }
        tvType.setText(typeName == null ? "" : typeName);
        if (qty != null) {
            showQtyLayout(qtyLayout);
            tvQty.setText(qty);
        } else {
            if (qtyLayout.getParent() != null) {
                ((ViewGroup) qtyLayout.getParent()).removeView(qtyLayout);
            }
            tvQty.setText("");
        }
        show();
    }

    private void loadTypes() {
        ProductTypeDao dao = new ProductTypeDao(mActivity);
        ArrayList<ProductTypeEntity> list;
        try {
            list = dao.queryProductTypes(true, false);
        } finally {
            dao.close();
        }
        types = list.toArray(new ProductTypeEntity[0]);
        typeNames = new String[types.length];
        qtyRequired = new boolean[types.length];
        for (int i = 0; i < types.length; i++) {
            typeNames[i] = types[i].name;
            qtyRequired[i] = types[i].hasQty;
        }
    }

    /**
     * Puts the quantity row back in its place when it was taken out.
     */
    void showQtyLayout(View layout) {
        if (layout.getParent() == null) {
            qtyParent.addView(layout, Math.min(qtyIndex, qtyParent.getChildCount()));
        }
    }

    /**
     * Stores the product and reports the result.
     */
    void save() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.pending_type_name_empty);
            return;
        }
        // a product without a price is refused, as in the product list's ProductEditDialog
        if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
            ToastUtil.showToast(R.string.pos_product_price_empty);
            return;
        }
        if (productId == null) {
            return;
        }
        ProductModel model = new ProductModel(mActivity);
        // the row's id lets validateForUpdate leave it out of its name and product number checks
        model.putValue("_id", productId);
        model.putValue("sProductName", name);
        model.putValue("sSpareField5", etName2.getText().toString().trim());
        model.putValue("sProductNumber", etCode.getText().toString().trim());
        model.putValue("fSalePrice", ToastUtil.parseDouble(etPrice.getText().toString().trim()));
        // no member price: members pay the price, as ProductModel.fillDiscountSalePrice fills it
        String memberPrice = etMemberPrice.getText().toString().trim();
        model.putValue("fDiscountSalePrice", ToastUtil.parseDouble(TextUtils.isEmpty(memberPrice) ? etPrice.getText().toString().trim() : memberPrice));
        if (selectedType != null) {
            model.putValue("nProductType", selectedType.ID);
        }
        if (qtyLayout.getParent() != null) {
            model.putValue("nStockQty", ToastUtil.parseDouble(tvQty.getText().toString().trim()));
        }
        model.putValue("nOperationTime", System.currentTimeMillis());
        model.putValue("nIsUpdated", 0);
        model.setUpdateWhere("_id=?", new String[]{productId});
        boolean success;
        String error;
        try {
            success = model.update();
            error = model.getErrorMessage();
        } finally {
            model.close();
        }
        if (!success) {
            ToastUtil.showToast(TextUtils.isEmpty(error) ? mActivity.getString(R.string.pending_save_failed) : error);
            return;
        }
        dismiss();
        String typeId = selectedType == null ? null : String.valueOf(selectedType.ID);
        if (editCallback != null) {
            editCallback.onUpdated(true, productId, name, typeId);
        }
        if (productTypeListener != null && productTypeListener != editCallback) {
            productTypeListener.onUpdated(true, productId, name, typeId);
        }
        if (listener != null) {
            listener.onUpdated(true, productId, name, typeId);
        }
    }

    /**
     * Marks the product deleted (status 600003, as the product list does), so it leaves the grid
     * and the search, and reports it as deleted.
     */
    void delete() {
        ProductModel model = new ProductModel(mActivity);
        boolean success;
        try {
            success = model.markDeleted(productId);
        } finally {
            model.close();
        }
        dismiss();
        String name = etName.getText().toString().trim();
        String typeId = selectedType == null ? null : String.valueOf(selectedType.ID);
        if (editCallback != null) {
            editCallback.onDeleted(success, productId, name, typeId);
        }
        if (productTypeListener != null && productTypeListener != editCallback) {
            productTypeListener.onDeleted(success, productId, name, typeId);
        }
        if (listener != null) {
            listener.onDeleted(success, productId, name, typeId);
        }
    }
}
