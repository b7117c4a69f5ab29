/*
 * Lets the payment type manager relabel the dialog's submit button by passing a string resource id
 * straight to it.
 */
package com.ixsalia.member.charge;

import com.ixsalia.member.payment.PaymentTypeManager;

class ButtonTextCallback implements PaymentTypeManager.ButtonTextListener {
	final MemberChargeDialog chargeDialog;

	ButtonTextCallback(MemberChargeDialog memberChargeDialog) {
		this.chargeDialog = memberChargeDialog;
	}

	@Override
	public void setButtonText(int resId) {
		chargeDialog.btn_submit.setText(resId);
	}
}
