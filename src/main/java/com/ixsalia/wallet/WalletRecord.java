/*
 * Web view screen for two record lists, chosen by the isTransaction extra, which defaults to true;
 * Withdrawals opens it with false, which selects the withdrawal record URL and title.
 */
package com.ixsalia.wallet;

import com.ixsalia.ui.webview.SimpleWebViewActivity;

public class WalletRecord extends SimpleWebViewActivity {
	@Override
	protected String getUrlString() {
		return AlipayAccountSetup.getWalletRecordUrl(getIntent().getBooleanExtra("isTransaction", true));
	}

	@Override
	protected String getTitleString() {
		return getIntent().getBooleanExtra("isTransaction", true) ? getString(R.string.pos_wallet_detailed) : getString(R.string.pos_wallet_reflect_record);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
