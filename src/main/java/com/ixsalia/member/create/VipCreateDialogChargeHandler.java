/*
 * Starts a new ChargeTask with the dialog's current parameters whenever a message with what equal
 * to 1 arrives. Other messages are ignored.
 */
package com.ixsalia.member.create;

import android.os.Handler;
import android.os.Message;

class VipCreateDialogChargeHandler extends Handler {
    final VipCreateDialog dialog;

    VipCreateDialogChargeHandler(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The task is created through the dialog instance, so it is an inner object bound to
            // that dialog.
            dialog.chargeTask = dialog.new ChargeTask();
            dialog.chargeTask.execute(dialog.getParameter());
        }
    }
};
