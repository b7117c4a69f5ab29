/*
 * Passes the full text of the detailed-address field to the fragment's presenter after each edit,
 * with no filtering.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class DetailedAddressWatcher extends RankTextWatcher {
	final WeshopInfoFragment fragment;

	DetailedAddressWatcher(WeshopInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable str) {
		String detailedAddress = str.toString();
		fragment.presenter.setDetailedAddress(detailedAddress);
	}
}
