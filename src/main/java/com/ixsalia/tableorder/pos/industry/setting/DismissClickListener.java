package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;

/**
 * Closes the owning BackupDialog on click and does nothing else.
 */
class DismissClickListener implements View.OnClickListener {
    final /* synthetic */ BackupDialog this$0;

    DismissClickListener(BackupDialog backupDialog) {
        this.this$0 = backupDialog;
    }

    public void onClick(View v) {
        this.this$0.dismiss();
    }
}
