/*
 * Receives events from a QR code payment for the charge: the chosen pay type, the generated QR
 * bitmap and the pay URL. Each event writes into shared dialog state, namely the current pay
 * type's method, the QR image view and payUrl. The bitmap always appears in the dialog, and for
 * two pay methods it is also shown on the dual-screen presentation with the amount text given at
 * construction.
 */
package com.ixsalia.member.create;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;

import app.pay.LoginCallback;

import com.ixsalia.print.dualscreen.PaymentQrPresentation;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class VipCreateDialogPayQrCodeCallback implements LoginCallback.Callback {
    final VipCreateDialog dialog;
    /**
     * This is the formatted amount placed in the presentation caption. It is kept here because the
     * bitmap arrives after construction.
     */
    final String amountText;

    VipCreateDialogPayQrCodeCallback(VipCreateDialog vipCreateDialog, String amountText) {
        this.dialog = vipCreateDialog;
        this.amountText = amountText;
    }

    @Override
    public void onTypeChanged(long payType, boolean requestQrcode) {
        // The method is stored before the check because onQrCodeReady later branches on it.
        // Progress is shown only for methods 5 and 1; other types leave it as it is.
        dialog.paymentTypeManager.currentPayType.payMethod = payType;
        if (dialog.paymentTypeManager.currentPayType.payMethod == 5L || dialog.paymentTypeManager.currentPayType.payMethod == 1L) {
            dialog.setProgressVisible(true);
        }
    }

    @Override
    public void onQrCodeReady(Bitmap qrCodeBitmap) {
        dialog.qrCodeView.setImageBitmap(qrCodeBitmap);
        // Method 8 (WeChat, as SubmitClickListener pays 10009) uses the WeChat QR display and method 0
        // the Alipay one. Both need a live dual-screen presentation. Other types show the code only
        // in the dialog.
        if (dialog.paymentTypeManager.currentPayType.payMethod == 8L) {
            // getReference is checked on each call because it can return null. In that case the
            // code is shown only in the dialog.
            if (PaymentQrPresentation.getReference() != null) {
                PaymentQrPresentation.getReference().getImageManager().showWechatQr(
                        new BitmapDrawable(dialog.getContext().getResources(), qrCodeBitmap),
                        new SpannableStringBuilder(ToastUtil.getFormattedString(dialog.mContext, R.string.dual_screen_alipay_qrcode_actual_pay, amountText))
                );
            }
        } else if (dialog.paymentTypeManager.currentPayType.payMethod == 0L) {
            if (PaymentQrPresentation.getReference() != null) {
                PaymentQrPresentation.getReference().getImageManager().showAlipayQr(
                        new BitmapDrawable(dialog.getContext().getResources(), qrCodeBitmap),
                        new SpannableStringBuilder(ToastUtil.getFormattedString(dialog.mContext, R.string.dual_screen_alipay_qrcode_actual_pay, amountText))
                );
            }
        }
    }

    @Override
    public void onPayUrlReceived(String payUrl) {
        // The URL is kept on the dialog.
        dialog.payUrl = payUrl;
    }
}
