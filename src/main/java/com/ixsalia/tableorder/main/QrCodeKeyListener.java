/*
 * Key listener for the QR code field. The accepted characters come from the qrcodeChar string
 * resource, which is read on each call. The input type is text with the password variation, so
 * typed characters are masked.
 */
package com.ixsalia.tableorder.main;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

import com.ixsalia.tableorder.R;

class QrCodeKeyListener extends DigitsKeyListener {

    final TableOrderActivity activity;

    QrCodeKeyListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected char[] getAcceptedChars() {
        return activity.getString(R.string.qrcodeChar).toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
