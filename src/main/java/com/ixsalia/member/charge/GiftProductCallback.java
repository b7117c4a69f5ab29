/*
 * Receives the member selector's chosen product and transaction and passes both to the charge
 * dialog before updating the gift product label.
 */
package com.ixsalia.member.charge;

import android.content.Context;

import com.ixsalia.entity.ProductItemEntity;
import com.ixsalia.entity.Transaction;
import com.ixsalia.member.picker.MemberSelector;
import com.ixsalia.vip.R;

class GiftProductCallback implements MemberSelector.MemberSelectCallback {
	final MemberChargeDialog chargeDialog;
	final Context context;

	GiftProductCallback(MemberChargeDialog memberChargeDialog, Context context) {
		this.chargeDialog = memberChargeDialog;
		this.context = context;
	}

	@Override
	public void onMemberSelected(ProductItemEntity productItem, Transaction transaction) {
		chargeDialog.applyTransaction(transaction);
		chargeDialog.applyProduct(productItem);
		final String defaultText = context.getString(R.string.pos_vip_charge_gift_product_none);
		// The name comes from the selector's selected item rather than the productItem argument,
		// falling back to the "none" string when nothing is selected.
		String giftProductName = chargeDialog.memberSelector.selectedItem != null ? chargeDialog.memberSelector.selectedItem.product.name : defaultText;
		chargeDialog.giftProductText.setText(giftProductName);
	}
}
