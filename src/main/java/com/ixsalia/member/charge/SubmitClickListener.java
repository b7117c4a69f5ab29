/*
 * Handles the submit button by choosing a path from the current pay type. Types needing no payment
 * and the two listed type and method pairs call confirmCharge(true). Any other type finishes the
 * charge only when the dialog reports a valid payment.
 */
package com.ixsalia.member.charge;

import android.content.Intent;
import android.view.View;

import com.ixsalia.member.payment.PaymentTypeManager;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
	final MemberChargeDialog chargeDialog;

	SubmitClickListener(MemberChargeDialog memberChargeDialog) {
		this.chargeDialog = memberChargeDialog;
	}

	@Override
	public void onClick(View view) {
		final PaymentTypeManager.PayType payType = chargeDialog.paymentManager.currentPayType;
		// With no pay type selected, the click only shows an error toast.
		if (payType == null) {
			ToastUtil.show("未知错误，没有选中支付类型");
			return;
		}

		if (payType.noPaymentNeeded) {
			chargeDialog.confirmCharge(true);
		} else {
			if (payType.payTypeID == 10007 && payType.payMethod == 0) {
				chargeDialog.confirmCharge(true);
			} else if((chargeDialog.paymentManager.currentPayType.payTypeID == 10009)&&(chargeDialog.paymentManager.currentPayType.payMethod == 8)){
				chargeDialog.confirmCharge(true);
			}else if (chargeDialog.isPayValid()) {
				// Type 10001 first sends a print holding only a paper feed to all printers and
				// broadcasts an intent, then finishes like the rest.
				if (chargeDialog.paymentManager.currentPayType.payTypeID == 10001) {
					PrintContent.ContentBuilder contentBuilder = new PrintContent.ContentBuilder();
					contentBuilder.addFeed();
					PrintContent content = contentBuilder.build();
					ReceiptContentProvider.getInstance(chargeDialog.mContext).printToAllPrinters(content);

					// 打开现金钱箱
					chargeDialog.getContext().sendBroadcast(new Intent("android.intent.money_test.action"));
				}
				chargeDialog.finishCharge();
			}
		}
	}
}
