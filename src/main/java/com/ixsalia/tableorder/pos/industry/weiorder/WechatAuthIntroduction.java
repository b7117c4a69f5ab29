/*
 * Shows a web page in a fragment, taking the address from the fragment's "url" argument when the
 * view is created and releasing the web view when the fragment is destroyed.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.webview.SimplePosWebViewLinearLayout;

public class WechatAuthIntroduction extends FragmentRoot  {
	String url = "";
	private SimplePosWebViewLinearLayout show_webview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// The fragment needs arguments holding a "url" string before its view is created.
		url = bundle.getString("url");
		View view =inflater.inflate(
				R.layout.fragment_function_introduction, container, false);
		show_webview = view.findViewById(R.id.show_webview);
		show_webview.loadUrl(url);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Assumes onCreateView has already run so the web view field is set.
		show_webview.onDestroy();
	}



}
