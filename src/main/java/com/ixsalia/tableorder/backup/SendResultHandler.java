/*
 * Handles the upload result for the halted-backup activity. For message 1 it closes the waiting
 * dialog. It then either shows a success toast and dismisses the chooser dialog, or asks for a
 * retry through updateSendState.
 */
package com.ixsalia.tableorder.backup;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class SendResultHandler extends Handler {

    final BackUpSystemHaltedActivity backUpActivity;

    SendResultHandler(BackUpSystemHaltedActivity activity) {
        this.backUpActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than 1 are ignored.
        switch (msg.what) {
            case 1:
                backUpActivity.waitingDialog.cancel();
                // No message object means the upload succeeded
                if (msg.obj == null) {
                    ToastUtil.show(backUpActivity.getApplicationContext(), R.string.pos_backup_send_suc);
                    backUpActivity.mPosChooseDialog.dismiss();
                } else {
                    // The failure text in msg.obj is not shown; the retry text replaces it.
                    backUpActivity.updateSendState(backUpActivity.getString(R.string.pos_backup_send_tryagain));
                }
                break;
        }
    }
}
