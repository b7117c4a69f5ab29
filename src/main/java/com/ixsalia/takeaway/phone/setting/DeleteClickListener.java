/*
 * Asks for confirmation before a customer is deleted; the answer is handled by
 * DeleteConfirmCallback, which reaches the change screen through this listener's activity field.
 */
package com.ixsalia.takeaway.phone.setting;

import android.view.View;

import com.ixsalia.takeaway.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
    final PhoneChangeActivity activity;

    DeleteClickListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.ConfirmDialogListener confirm = new DeleteConfirmCallback(this);

        ConfirmDialog confirmDialog = new ConfirmDialog(activity, 1, confirm);
        confirmDialog.setTitle(activity.getString(R.string.ol_deleteItem));
        confirmDialog.setContent(activity.getString(R.string.pos_member_delete));
        // Button labels come from string resources of other modules, so those modules' resources
        // must stay available.
        confirmDialog.setPositiveText(activity.getString(com.ixsalia.eleme.R.string.lqj_ok));
        confirmDialog.setNegativeText(activity.getString(com.ixsalia.opentable.R.string.pos_sync_cancel));
        confirmDialog.show();
    }
}
