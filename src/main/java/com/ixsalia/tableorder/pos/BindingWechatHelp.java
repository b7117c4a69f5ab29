/*
 * Opens the WeChat binding help page in the shared web-view screen by supplying its title and URL;
 * the URL is also shown in a toast each time it is requested.
 */
package com.ixsalia.tableorder.pos;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.help.HelpUrls;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.ToastUtil;

public class BindingWechatHelp extends SimpleWebViewActivity {

	@Override
	protected String getTitleString() {
		return getString(R.string.pos_paytype_binding_wechar_title);
	}

	@Override
	protected String getUrlString() {
		String url = HelpUrls.WECHAT_BINDING_HELP_URL;

		ToastUtil.show(getApplicationContext(), url);
		return url;
	}
}
