/*
 * Click listener that dismisses the SmsQrCodeDialog it was built with.
 */
package com.ixsalia.member.setting.sms;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener{

    DismissClickListener(SmsQrCodeDialog dialog) {
        this.dialog= dialog;
    }
    final SmsQrCodeDialog dialog;
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
