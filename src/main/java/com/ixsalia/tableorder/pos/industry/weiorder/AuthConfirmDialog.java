/*
 * Shows a confirmation dialog from a fixed layout and reports the user's choice through
 * ConfirmCallback. The constructor lets the parent dialog apply the layout and then looks up the
 * child views once. It wires the confirm control and the cancel button to listeners that each
 * receive this dialog and the same callback, and the cancel path dismisses the dialog and reports
 * false.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.LayoutDialog;

public class AuthConfirmDialog extends LayoutDialog {
    private com.ixsalia.tableorder.pos.industry.weiorder.AuthConfirmDialog.ConfirmCallback callback = null;
    private com.ixsalia.tableorder.pos.industry.weiorder.AuthConfirmDialog.DialogViews content;

    /**
     * Holds the dialog's child views, looked up once from the window's content view. The lookups
     * depend on the layout the parent constructor has applied, which is why the holder is created
     * after super.
     */
    private static class DialogViews {

        View  root;

        TextView tvTitle;

        ImageView iv;

        TextView   tvDesc;

        Button     btnCancel;

        TextView   tvConfirm;

        DialogViews(View root) {
            super();
            this.root = root;
            this.tvTitle = ViewUtils.findChildView(root, R.id.tv_title);
            this.iv = ViewUtils.findChildView(root, R.id.iv);
            this.tvDesc = ViewUtils.findChildView(root, R.id.tv_desc);
            this.btnCancel = ViewUtils.findChildView(root, R.id.btn_cancel);
            this.tvConfirm = ViewUtils.findChildView(root, R.id.btn_confirm);

        }

    }

    public AuthConfirmDialog(Context context, com.ixsalia.tableorder.pos.industry.weiorder.AuthConfirmDialog.ConfirmCallback callback) {
        super(context, R.layout.dialog_menu_auth_confirm);

        content = new AuthConfirmDialog.DialogViews(ViewUtils.getContentView(getWindow()));

        this.callback = callback;

        content.tvConfirm.setOnClickListener(new ConfirmDialogClickListener(this, callback));
        content.btnCancel.setOnClickListener(new CancelButtonListener(this, callback));

        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    public interface ConfirmCallback {
        void onResult(boolean confirm);
    }
}
