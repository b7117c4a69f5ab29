/*
 * On dismissal, clears the dialog's payment-in-progress flag and makes the submit button
 * clickable, enabled and focusable again, so it accepts input after a payment attempt.
 */
package com.ixsalia.member.charge;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {
	final MemberChargeDialog chargeDialog;

	DialogDismissListener(MemberChargeDialog memberChargeDialog) {
		this.chargeDialog = memberChargeDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		chargeDialog.setPayInProgress(false);
		chargeDialog.btn_submit.setClickable(true);
		chargeDialog.btn_submit.setEnabled(true);
		chargeDialog.btn_submit.setFocusable(true);
	}
}
