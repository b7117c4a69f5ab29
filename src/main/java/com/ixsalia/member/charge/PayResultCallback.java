/*
 * Receives payment events for a charge and reflects them in the dialog. It records the reported
 * pay method, marks payment in progress for some methods, shows the QR code in the dialog and, for
 * two methods, on the customer display, and stores the auth code. The amount text passed at
 * construction is printed beside the QR code on that display.
 */
package com.ixsalia.member.charge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;

import app.pay.LoginCallback;

import com.ixsalia.print.dualscreen.PaymentQrPresentation;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class PayResultCallback implements LoginCallback.PayCallback {
	final MemberChargeDialog chargeDialog;
	final String payAmountText;

	PayResultCallback(MemberChargeDialog paymentDialog, String s) {
		chargeDialog = paymentDialog;
		payAmountText = s;
	}

	@Override
	public void onPayMethodChanged(long paymentMethod, boolean handDraw) {
		// The method is stored on the current pay type first, so onQrCodeReady later branches on
		// this updated value; methods 5 and 1 also mark payment in progress.
		chargeDialog.paymentManager.currentPayType.payMethod = paymentMethod;
		if (chargeDialog.paymentManager.currentPayType.payMethod == 5 || chargeDialog.paymentManager.currentPayType.payMethod == 1) {
			chargeDialog.setPayInProgress(true);
		}
	}

	@Override
	public void onQrCodeReady(Bitmap qrCode) {
		// Method 8 shows the WeChat QR display and method 0 the Alipay one, both only when a dual
		// screen exists. Other methods skip the customer display.
		if (chargeDialog.paymentManager.currentPayType.payMethod == 8) {
			if (PaymentQrPresentation.getReference() != null) {
				PaymentQrPresentation.getReference().getImageManager().showWechatQr(new BitmapDrawable(chargeDialog.getContext().getResources(), qrCode), new SpannableStringBuilder(ToastUtil.getFormattedString(chargeDialog.mContext, R.string.dual_screen_alipay_qrcode_actual_pay, payAmountText)));
			}
		} else if (chargeDialog.paymentManager.currentPayType.payMethod == 0) {
			if (PaymentQrPresentation.getReference() != null) {
				PaymentQrPresentation.getReference().getImageManager().showAlipayQr(new BitmapDrawable(chargeDialog.getContext().getResources(), qrCode), new SpannableStringBuilder(ToastUtil.getFormattedString(chargeDialog.mContext, R.string.dual_screen_alipay_qrcode_actual_pay, payAmountText)));
			}
		}
		// The dialog's own QR view is updated for every method, whether or not a customer display
		// showed it.
		chargeDialog.qrCodeHolder.setImageBitmap(qrCode);
	}

	@Override
	public void onPayAuthCode(String authCode) {
        chargeDialog.payAuthCode = authCode;
    }
}
