/*
 * Web view screen that loads AlipayAccountSetup.getWalletHelpUrl and is titled with the wallet
 * help string.
 */
package com.ixsalia.wallet;

import com.ixsalia.ui.webview.SimpleWebViewActivity;

public class WalletHelp extends SimpleWebViewActivity {

	@Override
	protected String getUrlString() {
		return AlipayAccountSetup.getWalletHelpUrl() ;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.pos_wallet_help);
	}

}
