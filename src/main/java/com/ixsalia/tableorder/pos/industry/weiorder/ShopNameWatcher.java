/*
 * Strips every dot from the shop name after each edit and passes the result to the fragment's
 * presenter.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class ShopNameWatcher extends RankTextWatcher {
	final WeshopInfoFragment fragment;

	ShopNameWatcher(WeshopInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable str) {
		String shopName = str.toString();
		// The text is written back only when a dot is present, so a repeat callback on the cleaned
		// text writes nothing.
		if (shopName.contains(".")) {
			shopName = shopName.replace(".", "");
			fragment.content.shopNameLayout.rightEditText.getView().setText(shopName);
		}
		fragment.presenter.setShopName(shopName);
	}
}
