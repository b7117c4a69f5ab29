package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixsalia.util.ToastUtil;

/**
 * Opens the web pages linked from the WeChat / take-out settings screens.
 */
public class WeiOrderNavigator {

    private WeiOrderNavigator() {
    }

    /**
     * Opens the url in the system browser.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(url);
        }
    }

    /**
     * Opens a web page linked from the settings in the app's page container, under the title.
     */
    public static void openWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewContainer.class);
        intent.putExtra(WebViewContainer.EXTRA_URL, url);
        intent.putExtra(WebViewContainer.EXTRA_TITLE, title);
        context.startActivity(intent);
    }
}
