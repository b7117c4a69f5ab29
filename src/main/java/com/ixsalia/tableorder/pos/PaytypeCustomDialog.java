/*
 * Dialog for adding, renaming and deleting a custom pay type. showForEdit sets the id, title,
 * delete button and hint, then shows the dialog. The button listeners call save() directly, or
 * delete() through a confirmation dialog built once. Each successful write broadcasts a pay-type
 * change. Updates and deletes also start a SyncThread for the id. The owner learns each outcome
 * through PaytypeDialogCallback, which the listeners call.
 */
package com.ixsalia.tableorder.pos;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.models.AccountTable;
import com.ixsalia.models.TableSyncModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ClickDelegate;
import com.ixsalia.util.ToastUtil;

public class PaytypeCustomDialog extends LayoutDialog {

    /**
     * result is false when validation or the table write failed, and onCreated always receives id
     * 0.
     */
    public interface PaytypeDialogCallback {
        void onCreated(boolean result, long id, String name);

        void onDeleted(boolean result, long id, String name);

        void onUpdated(boolean result, long id, String name);
    }

    private View delete;
    EditText tvName;
    ConfirmDialog confirmDialog;
    PaytypeDialogCallback callback;
    /**
     * Row being edited, where 0 means a new entry. It is set by showForEdit and read by save,
     * delete and the listeners.
     */
    long id;

    public PaytypeCustomDialog(final ActivityRoot context) {
        super(context, R.layout.pos_paytype_custom_dialog);
        applyTopStyle();

        getWindow().getAttributes().width = mView.findViewById(R.id.parameter).getLayoutParams().width + mView.findViewById(R.id.product_update_bottom).getLayoutParams().width;
        tvTitle = mView.findViewById(R.id.title);
        tvName = mView.findViewById(R.id.name);
        mView.findViewById(R.id.type_name_l).setOnClickListener(new ClickDelegate(mActivity, tvName));

        delete = mView.findViewById(R.id.delete);

        final View button = mView.findViewById(R.id.canal);
        button.setOnClickListener(new PaytypeDialogCancelListener(this));
        mView.findViewById(R.id.sure).setOnClickListener(new PaytypeDialogSaveListener(this));
        delete.setOnClickListener(new PaytypeDialogDeleteListener(this));
    }

    /**
     * Built only on first use and then reused, so every confirmation goes to the same
     * DeleteConfirmListener.
     */
    private ConfirmDialog buildDeleteDialog() {
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(mActivity, new DeleteConfirmListener(this));
            confirmDialog.setMessage(mActivity.getString(R.string.pos_paytype_other_delete_prompt));
        }
        return confirmDialog;
    }

    /**
     * On success this starts a sync for the id, broadcasts the change, shows a toast and closes
     * the dialog. On failure it shows the table's error and stays open. The table is closed in
     * both cases.
     */
    protected boolean delete() {
        final AccountTable table = new AccountTable(mActivity);
        final boolean result = table.deleteById(id);
        if (result) {
            new TableSyncModel.SyncThread(mActivity, String.valueOf(id)).start();
            this.mActivity.sendBroadcast(new Intent("pos_activity_change_data_paytype"));
            ToastUtil.show(mActivity, R.string.pos_product_deleted);
            cancel();
        } else {
            ToastUtil.showText(mActivity, table.getErrorMessage());
        }
        table.close();
        return result;
    }

    protected void showDeleteDialog() {
        buildDeleteDialog().show();
    }

    /**
     * Uses the trimmed field text, or the hint when the field is empty. With the default hint, an
     * empty field saves the default name. With a cleared hint, it fails as empty.
     */
    protected boolean save() {
        String name = tvName.getText().toString().trim();
        if (name.length() == 0) name = tvName.getHint().toString();
        // A name containing an apostrophe is rejected, and the keyboard is hidden so the toast can
        // be seen.
        if (name.length() == 0 || name.contains("'")) {
            if (name.length() == 0) {
                ToastUtil.show(mActivity, R.string.pos_product_not_null);
            } else {
                ToastUtil.show(mActivity, R.string.pos_product_name_error);
            }
            ToastUtil.hideKeyboard(mActivity, getCurrentFocus());
            return false;
        }

        final TableSyncModel model = new TableSyncModel(mActivity);
        boolean result;
        // Id 0 creates an entry through saveAndSync, passing the current time in milliseconds with
        // the name. Any other id renames that row and starts a sync only if the rename succeeded.
        if (0 == id) {
            result = model.saveAndSync(System.currentTimeMillis(), name);
        } else {
            result = model.updateName(id, name);
            if (result) {
                new TableSyncModel.SyncThread(mActivity, String.valueOf(id)).start();
            }
        }
        if (result) {
            this.mActivity.sendBroadcast(new Intent("pos_activity_change_data_paytype"));

            if (0 == id) {
                ToastUtil.show(mActivity, R.string.pos_product_created);
            } else {
                ToastUtil.show(mActivity, R.string.pos_product_updated);
            }
            // On failure the model's error is shown and the keyboard reopens on the name field.
            cancel();
        } else {
            ToastUtil.showText(mActivity, model.getErrorMessage());
            ToastUtil.showKeyboard(tvName);
        }
        model.close();
        return result;
    }

    /**
     * Callers should use showForEdit, which sets id, title and hint first; this plain show keeps
     * whatever state the last call left.
     */
    @Deprecated
    @Override
    public void show() {
        super.show();
    }

    public void setCallback(PaytypeDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Id 0 gives add mode: add title, hidden delete button and focus on the field. Any other id
     * gives update mode with delete visible and the keyboard open. clearHint true empties the
     * hint, so save() then rejects an empty field; false sets the default pay-type name as hint.
     */
    public void showForEdit(final long id, final String name, final boolean clearHint) {
        this.id = id;
        tvName.setText(name);
        if (0 == this.id) {
            tvTitle.setText(R.string.pos_paytype_other_add);
            delete.setVisibility(View.GONE);
            tvName.requestFocus();
        } else {
            tvTitle.setText(R.string.pos_paytype_other_update);
            delete.setVisibility(View.VISIBLE);
            ToastUtil.showKeyboard(tvName);
        }
        if (clearHint) {
            tvName.setHint("");
        } else {
            tvName.setHint(R.string.pos_paytype_other_default);
        }
        super.show();
    }
}
