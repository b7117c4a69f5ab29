/*
 * Answers the unsaved-changes prompt: confirm tries to save, cancel leaves without saving, and
 * dismiss does nothing.
 */
package com.ixsalia.tableorder.pos.settings;

import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtils;

class ExitDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final ShopInfoActivity activity;

    ExitDialogListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Saving offline is blocked unless the is_ShowingIndustry flag is set; in that case the
        // toast shows and the screen stays open.
        if (!NetworkUtils.isNetworkAvailable(activity) && !activity.getResources().getBoolean(R.bool.is_ShowingIndustry)) {
            Toast.makeText(activity, R.string.please_check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // save() closes the screen only on success; a failure or validation error keeps it open.
        this.activity.save();
    }

    @Override
    public void onCancel() {
        // Leaves the screen and drops the edits held in the presenter.
        this.activity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
