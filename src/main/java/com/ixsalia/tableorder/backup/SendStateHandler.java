/*
 * Shows the outcome of SendEmailThread. For code 1 it cancels the waiting dialog, then either
 * shows a success toast and closes the menu, or updates the send state with a try-again text.
 */
package com.ixsalia.tableorder.backup;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class SendStateHandler extends Handler {
    final BackUpRootActivity rootActivity;

    SendStateHandler(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // waitingDialog must exist here; MenuItemClickListener creates it before starting
                // the thread.
                rootActivity.waitingDialog.cancel();
                if (msg.obj == null) {
                    // 提示：发送成功!
                    ToastUtil.showToast(rootActivity.getApplicationContext(), R.string.pos_backup_send_suc);
                    rootActivity.mPosChooseDialog.dismiss();
                } else {
                    rootActivity.updateSendState(rootActivity.getString(R.string.pos_backup_send_tryagain));
                }
                break;
            default:
                break;
        }
    }
}
