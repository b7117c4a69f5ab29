/*
 * Shows Alipay setup help in a WebView, with three tab views whose tags carry the URL each one
 * stands for. The WebView clients and the shared tab listener all receive this activity. The sign
 * tab is passed to performClick at the end of onCreate.
 */
package com.ixsalia.tableorder.pos;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.config.PayUrls;
import com.ixsalia.tableorder.pos.help.HelpUrls;
import com.ixsalia.ui.ActivityRoot;

public class BindingAlipayHelp extends ActivityRoot {

	WebView mWebView;

	/// 进度条
	View loading;

	View[] buttons;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewSetCustomTitle(R.layout.pos_paytype_setting_binding_alipay_help);
		setTitleTextViewHideRightView(R.string.pos_paytype_binding_alipay_title);

		loading = findViewById(R.id.loading);

		mWebView = findViewById(R.id.webview);
		mWebView.setWebViewClient(new BindingAlipayWebViewClient(this));
		mWebView.setWebChromeClient(new BindingAlipayWebChromeClient(this));
		// JavaScript stays enabled for every page the tabs load in this WebView.
		mWebView.getSettings().setJavaScriptEnabled(true);


		BindingAlipayTabListener listener = new BindingAlipayTabListener(this);
		View sign = findViewById(R.id.sign);
		sign.setTag(HelpUrls.ALIPAY_SIGN_URL);
		sign.setOnClickListener(listener);
		View bind = findViewById(R.id.bind);
		// The bind URL adds the stored shop id as a query parameter, so its value is fixed when
		// the screen is created.
		bind.setTag(PayUrls.ALIPAY_BIND_URL + "?shopid=" + RootApplication.getIxsaliaPreferenceManager().getShopId());
		bind.setOnClickListener(listener);
		View publickey = findViewById(R.id.publickey);
		publickey.setTag(HelpUrls.ALIPAY_PUBLIC_KEY_URL);
		publickey.setOnClickListener(listener);

		buttons = new View[]{
				sign
				, bind
				, publickey
		};

		// Runs last, after all three tags and listeners are set.
		performClick(sign);
	}

}
