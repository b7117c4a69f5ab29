/*
 * Limits typed input to the characters of the qrcodeChar string resource, which is read from the
 * dialog's context on each call. The input type it reports is password text, so entries are
 * masked.
 */
package com.ixsalia.tableorder.product;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

import com.ixsalia.tableorder.R;

/**
 * 二维码键监听器
 */
class QrCodeKeyListener extends DigitsKeyListener {
    final ProductTypeDialog dialog;

    QrCodeKeyListener(ProductTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected char[] getAcceptedChars() {
        return dialog.getContext().getString(R.string.qrcodeChar).toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
