/*
 * Recomputes the gift amount shown in the charge dialog on every change to the charge amount text.
 * Non-retail builds reset the dialog's gift calculator and ask it for the gift on the typed
 * amount. Retail builds ask the member selector for a transaction and also show the selected gift
 * product name. Empty text clears the gift field.
 */
package com.ixsalia.member.charge;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.Transaction;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class AmountTextWatcher implements TextWatcher {
	final MemberChargeDialog chargeDialog;

	AmountTextWatcher(MemberChargeDialog memberChargeDialog) {
		this.chargeDialog = memberChargeDialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 小屏模式
		if (RootApplication.getIxsaliaPreferenceManager().getDisplayMode() == 1) {
			// In display mode 1 the gift field and product name are left as they were.
			return;
		}
		final String amountText = "" + s;
		if (!StringUtils.isNull(amountText)) {
			double amount = StringUtils.parseDouble("" + s);
			double giftAmount = 0;
			if (!LQKVersion.isRetailProject()) {
				chargeDialog.giftCalculator.reset();
				giftAmount = chargeDialog.giftCalculator.calculateGiftAmount(amount);
			} else {
				Transaction transaction = chargeDialog.memberSelector.selectForAmount(chargeDialog.activity, amount);
				String giftProductName = chargeDialog.mContext.getString(R.string.pos_vip_charge_gift_product_none);
				if (transaction != null) {
					// The gift is the transaction's discount; with no transaction it stays 0 and
					// the product text shows the "none" string.
					giftAmount = transaction.discount;
					if (chargeDialog.memberSelector.selectedItem != null) {
						giftProductName = chargeDialog.memberSelector.selectedItem.product.name;
					}
				}
				chargeDialog.giftProductText.setText(giftProductName);
			}
			chargeDialog.et_gift_amount.setText(String.format("%s", ToastUtil.formatAmount(chargeDialog.getContext(), giftAmount, true)));
		} else {
			chargeDialog.et_gift_amount.setText("");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
