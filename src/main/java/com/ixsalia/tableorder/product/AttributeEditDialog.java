package com.ixsalia.tableorder.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

/**
 * Adds, edits or deletes one attribute (taste, add-on, discount) of the shop. Opened with an id it
 * edits that attribute and offers delete, which asks first (ProductDeleteDialogListener); without
 * one it adds an attribute.
 */
public class AttributeEditDialog extends LayoutDialog {

    /**
     * Results of the dialog. dataChanged is true when the change was stored. The texts are the
     * attribute's id, name, group (type) id, the product types it is limited to, its price (or
     * percentage) and note; a deletion reports the id, name, value, type id and the product types.
     */
    public interface AttributeEditorCallback {
        void onAttributeCreated(boolean dataChanged, String id, String name, String groupId, String attributeText, String value, String note);

        void onAttributeEdited(boolean dataChanged, String id, String name, String groupId, String attributeText, String value, String note);

        void onAttributeDeleted(boolean dataChanged, String id, String name, String value, String typeId, String attributeText);
    }

    private static final int[] TYPE_BUTTONS = {
            R.id.attr_edit_type_add,
            R.id.attr_edit_type_subtract,
            R.id.attr_edit_type_price,
            R.id.attr_edit_type_percent,
            R.id.attr_edit_type_taste,
    };

    AttributeEditorCallback resultListener;
    final EditText tvName;
    final EditText tvValue;
    private final EditText etNote;
    private final RadioGroup typeGroup;
    private final View deleteButton;
    /** Asks before a deletion; its listener deletes. */
    ConfirmDialog confirmDialog;
    String attributeId;
    /** The type the attribute was opened with. */
    int typeId;
    /** A custom group (not one of the five types) the edited attribute belongs to, else null. */
    private String groupKey;
    /** The product types the attribute is limited to. */
    String payload;

    public AttributeEditDialog(Context context) {
        super(context, R.layout.pos_dialog_attribute_edit);
        tvName = mView.findViewById(R.id.attr_edit_name_input);
        tvValue = mView.findViewById(R.id.attr_edit_value_input);
        etNote = mView.findViewById(R.id.attr_edit_note_input);
        typeGroup = mView.findViewById(R.id.attr_edit_type_group);
        deleteButton = mView.findViewById(R.id.attr_edit_delete_button);
        deleteButton.setOnClickListener(v -> {
            confirmDialog = new ConfirmDialog(mActivity, new ProductDeleteDialogListener(this));
            confirmDialog.setMessage(mActivity.getString(R.string.pos_product_delete_confirm, tvName.getText().toString().trim()));
            confirmDialog.show();
        });
        mView.findViewById(R.id.attr_edit_confirm_button).setOnClickListener(v -> confirm());
        mView.findViewById(R.id.attr_edit_cancel_button).setOnClickListener(v -> dismiss());
    }

    public void setCallback(AttributeEditorCallback callback) {
        this.resultListener = callback;
    }

    /**
     * Opens the dialog for the attribute with this id, or empty for a new attribute when id is
     * null.
     */
    public void show(String id, String name, String typeId, String value, String attributeText, String note) {
        show(id, name, null, typeId, value, attributeText, note);
    }

    /**
     * As above, for an attribute of the group groupKey; a group other than the five types keeps
     * the attribute in that group whatever type is picked.
     */
    public void show(String id, String name, String groupKey, String typeId, String value, String attributeText, String note) {
        this.attributeId = id;
        this.groupKey = groupKey;
        this.payload = attributeText;
        tvName.setText(name == null ? "" : name);
        tvValue.setText(value == null ? "" : value);
        etNote.setText(note == null ? "" : note);
        int type = StringUtils.isNull(typeId) ? 0 : StringUtils.parseInt(typeId);
        this.typeId = type;
        typeGroup.check(TYPE_BUTTONS[type >= 0 && type < TYPE_BUTTONS.length ? type : 0]);
        deleteButton.setVisibility(id == null ? View.GONE : View.VISIBLE);
        show();
    }

    private int checkedType() {
        int checked = typeGroup.getCheckedRadioButtonId();
        for (int i = 0; i < TYPE_BUTTONS.length; i++) {
            if (TYPE_BUTTONS[i] == checked) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Stores the attribute and reports the result; an empty name or a value that is not a number
     * keeps the dialog open.
     */
    void confirm() {
        String name = tvName.getText().toString().trim();
        String valueText = tvValue.getText().toString().trim();
        String note = etNote.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.attr_edit_name_empty);
            return;
        }
        double value;
        try {
            value = TextUtils.isEmpty(valueText) ? 0 : Double.parseDouble(valueText);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(R.string.attr_edit_value_invalid);
            return;
        }
        long groupId = checkedType();
        if (!StringUtils.isNull(groupKey) && StringUtils.parseLong(groupKey) > 4) {
            groupId = StringUtils.parseLong(groupKey);
        }
        String groupText = String.valueOf(groupId);
        AttributeDao dao = new AttributeDao(mActivity);
        try {
            if (attributeId == null) {
                long id = dao.addAttribute(name, groupId, value, payload, note);
                if (id == -1) {
                    ToastUtil.showToast(R.string.pending_save_failed);
                    return;
                }
                dismiss();
                if (resultListener != null) {
                    resultListener.onAttributeCreated(true, String.valueOf(id), name, groupText, payload, String.valueOf(value), note);
                }
            } else {
                if (!dao.updateAttribute(Long.parseLong(attributeId), name, groupId, value, payload, note)) {
                    ToastUtil.showToast(R.string.pending_save_failed);
                    return;
                }
                dismiss();
                if (resultListener != null) {
                    resultListener.onAttributeEdited(true, attributeId, name, groupText, payload, String.valueOf(value), note);
                }
            }
        } finally {
            dao.close();
        }
    }

    /** Deletes the attribute; true when it was deleted. The confirmation's listener reports it. */
    boolean delete() {
        if (attributeId == null) {
            return false;
        }
        AttributeDao dao = new AttributeDao(mActivity);
        try {
            return dao.deleteAttribute(Long.parseLong(attributeId));
        } finally {
            dao.close();
        }
    }
}
