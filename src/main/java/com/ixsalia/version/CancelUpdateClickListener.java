/*
 * Handles the install prompt's confirm button: it cancels the shared update dialog, then asks the
 * upgrade utility to install the package for the checker's activity.
 */
package com.ixsalia.version;

import android.view.View;

import com.ixsalia.util.UpgradeUtil;

class CancelUpdateClickListener implements View.OnClickListener {
    final UpdateChecker.UpdateTask updateTask;

    CancelUpdateClickListener(UpdateChecker.UpdateTask updateTask) {
        this.updateTask = updateTask;
    }

    @Override
    public void onClick(View v) {
        updateTask.updateChecker.dialog.cancel();
        UpgradeUtil.installUpgrade(updateTask.updateChecker.mActivity);
    }
}
