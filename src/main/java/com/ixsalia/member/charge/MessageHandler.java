/*
 * Finishes the charge when a PAID message arrives, but only if the dialog still reports a valid
 * payment; other codes are ignored.
 */
package com.ixsalia.member.charge;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	static final int PAID = 1;
	final MemberChargeDialog chargeDialog;

	MessageHandler(MemberChargeDialog memberChargeDialog) {
		this.chargeDialog = memberChargeDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PAID && chargeDialog.isPayValid()) {
			chargeDialog.finishCharge();
		}
	}
}
