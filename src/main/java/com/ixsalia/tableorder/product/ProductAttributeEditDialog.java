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
 * by a typed quantity. Opened with an id it edits (or deletes) that type, without one it adds a type. The
 * confirm button saves through DialogSaveClickListener.
 */
public class ProductAttributeEditDialog extends LayoutDialog {

    /**
     * Results of the dialog. isNetProductTypeEnabled is true when the change was stored; a save
     * that was refused reports false.
     */
    public interface Callback {
        void onAddSuccess(boolean isNetProductTypeEnabled, String productId, String productName, boolean isWeight);

        void onEditSuccess(boolean isNetProductTypeEnabled, String productId, String productName, boolean isWeight);

        void onRemoveSuccess(boolean isNetProductTypeEnabled, String productId, String name);
    }

    final Callback listener;
    /** The type's name. */
    final EditText tvType;
    final EditText etName2;
    final CheckBox checkBox;
    /** Id of the edited type; null for a new type. */
    String selectedType;
    /** Id of the type the last save added. */
    String defaultType;

    public ProductAttributeEditDialog(Activity activity, Callback callback) {
        super(activity, R.layout.pos_dialog_product_type_edit);
        this.listener = callback;
        tvType = mView.findViewById(R.id.type_name_input);
        etName2 = mView.findViewById(R.id.type_name2_input);
        checkBox = mView.findViewById(R.id.type_has_qty_check);
        mView.findViewById(R.id.type_confirm_button).setOnClickListener(new DialogSaveClickListener(this));
        mView.findViewById(R.id.type_cancel_button).setOnClickListener(new DialogCancelClickListener(this));
        mView.findViewById(R.id.type_delete_button).setOnClickListener(v -> delete());
    }

    /**
     * Opens the dialog for the type with this id, or empty for a new type when id is null.
     */
    public void show(String id, String name, String name2, boolean hasQty) {
        selectedType = id;
        tvType.setText(name == null ? "" : name);
        etName2.setText(name2 == null ? "" : name2);
        checkBox.setChecked(hasQty);
        mView.findViewById(R.id.type_delete_button).setVisibility(id == null ? android.view.View.GONE : android.view.View.VISIBLE);
        show();
    }

    /**
     * Deletes the edited type and reports it to the callback's onRemoveSuccess.
     */
    void delete() {
        ProductTypeDao dao = new ProductTypeDao(mActivity);
        boolean success;
        try {
            success = dao.deleteType(Long.parseLong(selectedType));
        } finally {
            dao.close();
        }
        dismiss();
        if (listener != null) {
            listener.onRemoveSuccess(success, selectedType, tvType.getText().toString());
        }
    }

    /**
     * Stores the type; true when it was stored. An empty name keeps the dialog open.
     */
    boolean save() {
        String name = tvType.getText().toString().trim();
        String name2 = etName2.getText().toString().trim();
        boolean hasQty = checkBox.isChecked();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.pending_type_name_empty);
            return false;
        }
        ProductTypeDao dao = new ProductTypeDao(mActivity);
        try {
            if (selectedType == null) {
                long id = dao.addType(name, name2, hasQty);
                if (id == -1) {
                    ToastUtil.showToast(R.string.pending_save_failed);
                    return false;
                }
                defaultType = String.valueOf(id);
            } else if (!dao.updateType(Long.parseLong(selectedType), name, name2, hasQty)) {
                ToastUtil.showToast(R.string.pending_save_failed);
                return false;
            }
        } finally {
            dao.close();
        }
        dismiss();
        return true;
    }
}
