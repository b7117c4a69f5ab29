/*
 * Web page screen for WeChat payment binding. It builds the bind URL with the shop id from
 * preferences, shows that URL in a toast and returns it for the base web view activity to load.
 */
package com.ixsalia.binding;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.wallet.R;

public class BindingWechatHelp extends SimpleWebViewActivity {
    @Override
    protected String getTitleString() {
        return this.getString(R.string.wechat_payment_binding);
    }

    @Override
    protected String getUrlString() {
        String url = RootUrlParameter.minshengBindUrl +
                "?shop_id="
                + RootApplication.getIxsaliaPreferenceManager().getShopId();
        ToastUtil.show(getApplicationContext(), url);
        return url;
    }
}
