package com.ixsalia.tableorder.main;

import android.content.DialogInterface;

/** The wait for a WeChat QR payment closed (paid or cancelled): its QR code goes. */
class PayDismissListener implements DialogInterface.OnDismissListener {
    final QrPayResultHandler handler;

    PayDismissListener(QrPayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.dialog.closeQrCode();
    }
}
