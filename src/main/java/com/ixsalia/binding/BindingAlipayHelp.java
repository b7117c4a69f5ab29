/*
 * Screen that guides binding an Alipay account. It shows a WebView and three buttons, each tagged
 * with a URL, all sharing one click listener that loads the tagged page. The web client, chrome
 * client and listener read this activity's package-private mWebView, loading and buttons fields.
 * These fields are all assigned in onCreate before the first button is clicked.
 */
package com.ixsalia.binding;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.wallet.R;

public class BindingAlipayHelp extends ActivityRoot {
    WebView mWebView;

    View loading;
    View[] buttons;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewSetCustomTitle(R.layout.pos_paytype_setting_binding_alipay_help);
        this.setTitleTextViewHideRightView(R.string.pos_paytype_binding_alipay_title);
        loading = findViewById(R.id.loading);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(new AlipayHelpWebViewClient(this));
        mWebView.setWebChromeClient(new AlipayHelpChromeClient(this));
        // JavaScript is enabled so the help and authorization pages can run their scripts.
        mWebView.getSettings().setJavaScriptEnabled(true);
        AlipayBindClickListener clickListener = new AlipayBindClickListener(this);

        View sign = findViewById(R.id.sign);
        sign.setTag(RootUrlParameter.introductionUrlTwo);
        sign.setOnClickListener(clickListener);

        View bind = findViewById(R.id.bind);
        // The bind page URL carries the current shop id from preferences as the shopid query
        // parameter.
        bind.setTag(RootUrlParameter.authUrl + "?shopid=" + RootApplication.getIxsaliaPreferenceManager().getShopId());
        bind.setOnClickListener(clickListener);

        View publickey = findViewById(R.id.publickey);
        publickey.setTag(RootUrlParameter.introductionUrl);
        publickey.setOnClickListener(clickListener);

        // The listener walks this array so that only the clicked button ends up selected. It is
        // filled before the first button is clicked below.
        buttons = new View[]{
                sign,
                bind,
                publickey,
        };
        //默认执行第一个
        performClick(sign);
    }
}
