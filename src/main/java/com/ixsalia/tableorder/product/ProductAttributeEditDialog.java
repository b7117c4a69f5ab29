package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixsalia.models.ProductTypeDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

/**
 * Adds or edits a product type: its name, second-language name and whether its products are sold
 * by a typed quantity. Opened with an id it edits that type, without one it adds a type.
 */
public class ProductAttributeEditDialog extends LayoutDialog {

    /**
     * Results of the dialog. isNetProductTypeEnabled is true when the change was stored.
     */
    public interface Callback {
        void onAddSuccess(boolean isNetProductTypeEnabled, String productId, String productName, boolean isWeight);

        void onEditSuccess(boolean isNetProductTypeEnabled, String productId, String productName, boolean isWeight);

        void onRemoveSuccess(boolean isNetProductTypeEnabled, String productId, String name);
    }

    final Callback callback;
    final EditText etName;
    final EditText etName2;
    final CheckBox cbQty;
    String typeId;

    public ProductAttributeEditDialog(Activity activity, Callback callback) {
        super(activity, R.layout.pos_dialog_product_type_edit);
        this.callback = callback;
        etName = mView.findViewById(R.id.type_name_input);
        etName2 = mView.findViewById(R.id.type_name2_input);
        cbQty = mView.findViewById(R.id.type_has_qty_check);
        mView.findViewById(R.id.type_confirm_button).setOnClickListener(new DialogConfirmClickListener(this));
        mView.findViewById(R.id.type_cancel_button).setOnClickListener(new DialogCancelClickListener(this));
    }

    /**
     * Opens the dialog for the type with this id, or empty for a new type when id is null.
     */
    public void show(String id, String name, String name2, boolean hasQty) {
        typeId = id;
        etName.setText(name == null ? "" : name);
        etName2.setText(name2 == null ? "" : name2);
        cbQty.setChecked(hasQty);
        show();
    }

    /**
     * Stores the type and reports the result; an empty name keeps the dialog open.
     */
    void confirm() {
        String name = etName.getText().toString().trim();
        String name2 = etName2.getText().toString().trim();
        boolean hasQty = cbQty.isChecked();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.pending_type_name_empty);
            return;
        }
        ProductTypeDao dao = new ProductTypeDao(mActivity);
        try {
            if (typeId == null) {
                long id = dao.addType(name, name2, hasQty);
                if (id == -1) {
                    ToastUtil.showToast(R.string.pending_save_failed);
                    return;
                }
                dismiss();
                if (callback != null) {
                    callback.onAddSuccess(true, String.valueOf(id), name, hasQty);
                }
            } else {
                boolean saved = dao.updateType(Long.parseLong(typeId), name, name2, hasQty);
                if (!saved) {
                    ToastUtil.showToast(R.string.pending_save_failed);
                    return;
                }
                dismiss();
                if (callback != null) {
                    callback.onEditSuccess(true, typeId, name, hasQty);
                }
            }
        } finally {
            dao.close();
        }
    }
}
