/*
 * Dismisses the tip dialog first and then finishes the customer display setting activity, both in
 * one click.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    private final CustomerDisplaySettingActivity activity;

    CloseDialogClickListener(CustomerDisplaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mTipDialog.dismiss();
        activity.finish();
    }
}
