/*
 * Handles the save button of the unsaved-changes prompt: it closes the prompt, then runs the
 * activity's checked save.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.view.View;

class SaveDialogListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity activity;

    SaveDialogListener(CustomerDisplaySettingActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.mTipDialog.dismiss();
        activity.save();
    }
}
