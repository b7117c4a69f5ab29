/*
 * Turns message codes sent to it into calls on the deleter's view, so the results are shown by
 * this handler's thread.
 */
package com.ixsalia.tableorder.deletedata;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.tableorder.R;

class MailHandler extends Handler {
    final DataDeleter dataDeleter;

    MailHandler(DataDeleter dataDeleter) {
        this.dataDeleter = dataDeleter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes are: 0 deleted, 1 mail failed, 2 delete failed, 3 mail sent, 4 the "can not use
        // normally" error. Any other code is ignored.
        switch (msg.what) {
            case 0:
                dataDeleter.view.onDeleteSucceeded();
                break;
            case 1:
                dataDeleter.view.showError(dataDeleter.context.getString(R.string.pos_send_mail_failed));
                break;
            case 2:
                dataDeleter.view.showError(dataDeleter.context.getString(R.string.pos_deleting_data_failed));
                break;
            case 3:
                dataDeleter.view.onMailSent();
                break;
            case 4:
                dataDeleter.view.showError(dataDeleter.context.getString(R.string.pos_can_not_use_normally));
                break;
        }
    }
}
