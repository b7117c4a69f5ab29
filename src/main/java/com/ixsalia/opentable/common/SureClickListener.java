/*
 * Resend button listener: it shows the waiting dialog, starts the 60-second timeout on the
 * dialog's handler, then resends the order with a ResendCallback reporting back.
 */
package com.ixsalia.opentable.common;

import android.view.View;

/**
 * 再次 发送数据
 **/

class SureClickListener implements View.OnClickListener {
    final ResendDialog dialog;

    SureClickListener(ResendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showProgress();
        dialog.timerHelper.startTimer(dialog.handler, 60000);
        OpenTableUtils.resendOrder(dialog.order, new ResendCallback(this));
    }
}
