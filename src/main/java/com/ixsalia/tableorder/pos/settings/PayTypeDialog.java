/*
 * Dialog for creating, renaming or deleting one custom pay type, stored through
 * OrderTypeBusinessModel. Callers set an optional Callback, then call showDialog with an id, where
 * 0 means a new entry, and the current name. The save button runs save, which checks the name and
 * then creates or updates. The delete button opens a ConfirmDialog whose confirm runs delete. Each
 * outcome is shown as a toast and the dialog closes on success. The fields id, tvName,
 * deleteDialog and callback are read directly by the listener classes in this package.
 */
package com.ixsalia.tableorder.pos.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.model.OrderTypeBusinessModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ClickDelegate;
import com.ixsalia.util.ToastUtil;

public class PayTypeDialog extends LayoutDialog {
    EditText tvName;
    /**
     * Created lazily by getDeleteConfirmDialog and reused on later shows; DeleteConfirmListener
     * closes it.
     */
    ConfirmDialog deleteDialog;
    private View deleteButton;
    /**
     * Row id of the pay type being edited; 0 selects create mode in save and showDialog.
     */
    long id;
    Callback callback;

    public PayTypeDialog(ActivityRoot activity) {
        super(activity, R.layout.pos_paytype_custom_dialog);

        applyTopStyle();

        Activity context = (Activity) mActivity;
        LayoutParams lp = getWindow().getAttributes();
        // Dialog width is the sum of the widths that the layout declares for the parameter pane
        // and the bottom pane.
        lp.width = mView.findViewById(R.id.parameter).getLayoutParams().width + mView.findViewById(R.id.product_update_bottom).getLayoutParams()
                .width;
        tvTitle = mView.findViewById(R.id.title);
        tvName = mView.findViewById(R.id.name);

        mView.findViewById(R.id.type_name_l).setOnClickListener(
                new ClickDelegate(context, tvName));

        deleteButton = mView.findViewById(R.id.delete);

        mView.findViewById(R.id.canal).setOnClickListener(new CancelClickListener(this));
        mView.findViewById(R.id.sure).setOnClickListener(new PayTypeSaveClickListener(this));

        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    private ConfirmDialog getDeleteConfirmDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, new DeleteConfirmListener(this));
            deleteDialog.setMessage(mActivity.getString(R.string.pos_product_dialog_before_delete_type_text));
        }
        return deleteDialog;
    }

    protected boolean delete() {
        OrderTypeBusinessModel model = new OrderTypeBusinessModel(mActivity);
        // The model's result decides both the toast and whether this dialog closes.
        boolean ret = model.delete(id);
        if (callback != null) {
            callback.onDeleted(ret, id, tvName.getText().toString());
        }

        if (ret) {
            // Broadcasts the change under this action so any registered receiver can refresh its
            // pay-type data.
            mActivity.sendBroadcast(new Intent("pos_activity_change_data_paytype"));
            ToastUtil.showToast(mActivity, R.string.pos_product_deleted);
            this.cancel();
        } else {
            ToastUtil.showErrorToast(mActivity, model.getErrorMessage());
        }
        // The model is closed on both paths, after its error message has been read.
        model.close();

        return ret;
    }

    protected void showDeleteConfirm() {
        getDeleteConfirmDialog().show();
    }

    protected boolean save() {
        String name = tvName.getText().toString().trim();
        // A blank field falls back to its hint; showDialog clears the hint to empty, so a blank
        // name normally ends in the empty-name toast.
        if (name.length() == 0) {
            name = tvName.getHint().toString();
        }
        // Names containing a single quote are refused: for example "Bob's" gives the name-error
        // toast and returns false without opening the model.
        if (name.length() == 0 || name.contains("'")) {
            if (name.length() == 0) {
                ToastUtil.showToast(mActivity, R.string.pos_product_not_null);
            } else {
                ToastUtil.showToast(mActivity, R.string.pos_product_name_error);
            }
            ToastUtil.hideKeyboard(mActivity, getCurrentFocus());
            return false;
        }
        OrderTypeBusinessModel model = new OrderTypeBusinessModel(mActivity);

        boolean ret;
        // An id of 0 means create; any other id updates that row.
        if (id == 0) {
            ret = model.create(name);
        } else {
            ret = model.update(id, name);
        }
        if (callback != null) {
            if (id == 0) {
                // The callback receives the raw field text, not the trimmed name that was checked
                // above.
                callback.onCreated(ret, id, tvName.getText().toString());
            } else {
                callback.onUpdated(ret, id, tvName.getText().toString());
            }
        }
        if (ret) {
            if (id == 0) {
                ToastUtil.showToast(mActivity, R.string.pos_product_created);
            } else {
                ToastUtil.showToast(mActivity, R.string.pos_product_updated);
            }
            this.cancel();
        } else {
            ToastUtil.showErrorToast(mActivity, model.getErrorMessage());
            // On failure the dialog stays open and the keyboard reopens on the name field so the
            // entry can be corrected.
            ToastUtil.showKeyboard(tvName);
        }
        model.close();
        return ret;
    }

    @Override
    @Deprecated
    public void show() {
        // Plain show skips the id, title and field setup that showDialog performs before showing.
        super.show();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showDialog(long id, String s) {
        this.id = id;
        tvName.setText(s);
        // Create mode hides delete and only focuses the field; edit mode shows delete and opens
        // the keyboard.
        if (id == 0) {
            tvTitle.setText(R.string.pos_paytype_other_add);
            deleteButton.setVisibility(View.GONE);
            tvName.requestFocus();
        } else {
            tvTitle.setText(R.string.pos_paytype_other_update);
            deleteButton.setVisibility(View.VISIBLE);
            ToastUtil.showKeyboard(tvName);
        }
        // With the hint cleared, save falls back to an empty string when the field is blank.
        tvName.setHint("");
        super.show();
    }

    /**
     * Notified after each create, update or delete attempt with its success flag, the dialog's id
     * and the name field's text.
     */
    public interface Callback {
        void onCreated(boolean ret, long id, String name);

        void onUpdated(boolean ret, long id, String name);

        void onDeleted(boolean ret, long id, String name);
    }
}
