package com.ixsalia.product;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.webview.SimpleWebViewActivity;

/**
 * The device shop's page (RootUrlParameter.mallDetailUrl) whose address comes in the extra "url",
 * as MallClickListener opens it to buy a scanner.
 */
public class Mall extends SimpleWebViewActivity {
    @Override
    protected String getTitleString() {
        return getString(R.string.pos_alipay_buy_scanner);
    }

    @Override
    protected String getUrlString() {
        return getIntent().getStringExtra("url");
    }
}
