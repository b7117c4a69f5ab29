/*
 * Turns a click on whatever view it is attached to into a focus request on the dialog's charge
 * amount field.
 */
package com.ixsalia.member.charge;

import android.view.View;

class ChargeAmountFocusClickListener implements View.OnClickListener {
	final MemberChargeDialog chargeDialog;

	ChargeAmountFocusClickListener(MemberChargeDialog memberChargeDialog) {
		this.chargeDialog = memberChargeDialog;
	}

	@Override
	public void onClick(View v) {
		chargeDialog.et_charge_amount.requestFocus();
	}
}
