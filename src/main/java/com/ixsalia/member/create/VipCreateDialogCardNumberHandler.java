/*
 * Puts card numbers delivered by message into the card number field and then moves focus on to the
 * phone field.
 */
package com.ixsalia.member.create;

import android.os.Handler;
import android.os.Message;

class VipCreateDialogCardNumberHandler extends Handler {
    final VipCreateDialog dialog;

    VipCreateDialogCardNumberHandler(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // String.valueOf turns a null obj into "null", which passes this check, so only an empty
        // string is skipped.
        if (!"".equals(String.valueOf(msg.obj))) {
            dialog.et_card_number.setText(String.valueOf(msg.obj));
            if (dialog.et_card_number.hasFocus()) {
                dialog.et_phone.requestFocus();
            }
        }
    }
};
