/*
 * Confirm-button handler for BackupDialog that picks the SD card as the backup target when it is
 * ready and then starts the backup.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;
import android.widget.Toast;

import app.pay.account.AccountChecker;
import com.ixsalia.tableorder.R;

class SureClickListener implements View.OnClickListener {
    final BackupDialog dialog;

    SureClickListener(BackupDialog backupDialog) {
        this.dialog = backupDialog;
    }

    public void onClick(View v) {
        // Swaps the confirm button for the progress indicator before the backup starts.
        this.dialog.iv_sure_progress.setVisibility(View.VISIBLE);
        this.dialog.sure.setVisibility(View.GONE);
        if (AccountChecker.isSdcardReady()) {
            this.dialog.sSelDevicePath = AccountChecker.getSdcardPath();
        } else {
            Toast.makeText(this.dialog.mContext, R.string.backup_sdcard_not_ready, Toast.LENGTH_LONG).show();
        }
        // Runs whether or not the card was ready; in the not-ready case sSelDevicePath keeps
        // whatever value it held before.
        this.dialog.startBackup();
    }
}
