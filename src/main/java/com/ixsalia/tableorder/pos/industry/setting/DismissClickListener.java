/*
 * Click handler that closes the owning BackupDialog, whichever view was clicked.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BackupDialog dialog;

    DismissClickListener(BackupDialog backupDialog) {
        this.dialog = backupDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
