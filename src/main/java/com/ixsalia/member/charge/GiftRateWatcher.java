/*
 * Derives the gift amount from the typed charge amount as a percentage, once both threshold and
 * rate are configured.
 */
package com.ixsalia.member.charge;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;
import com.ixsalia.util.ToastUtil;

class GiftRateWatcher extends RankTextWatcher {
	final MemberChargeDialog chargeDialog;

	GiftRateWatcher(MemberChargeDialog memberChargeDialog) {
		this.chargeDialog = memberChargeDialog;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		try {
			double charge = Double.parseDouble(editable.toString());
			if (chargeDialog.giftThreshold != -1 && chargeDialog.giftRate != -1) {
				if (charge >= chargeDialog.giftThreshold) {
					// Example: threshold 100, rate 5, charge 200 gives 200 * 5 / 100.0 = 10; a
					// charge of 50 gives 0.
					double giftAmount = charge * chargeDialog.giftRate / 100.0;
					chargeDialog.et_gift_amount.setText(ToastUtil.formatAmount(chargeDialog.getContext(), giftAmount, false));
				} else {
					chargeDialog.et_gift_amount.setText("0");
				}
			}
		} catch (NumberFormatException e) {
			// Empty or non-numeric text sets the gift to 0, even with no rate configured.
			e.printStackTrace();
			chargeDialog.et_gift_amount.setText("0");
		}
	}
}
