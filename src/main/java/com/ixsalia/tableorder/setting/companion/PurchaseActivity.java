package com.ixsalia.tableorder.setting.companion;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.ui.ActivityRoot;

/**
 * Purchase (mall) page in a web view. The title follows the page title, and the right-hand title
 * view, shown only on purchase pages, goes back to the order page.
 */
public class PurchaseActivity extends ActivityRoot {
    WebView show_webview;
    TextView titleTextView;
    View rightView;
    String sOrderUrl = ApiUrls.purchaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_purchase);
        titleTextView = setTitleTextView(R.string.pos_purchase_title);
        rightView = setTitleTextViewRight(R.string.pos_purchase_orders, new ReloadClickListener(this));
        rightView.setVisibility(View.GONE);

        show_webview = findViewById(R.id.show_webview);
        show_webview.getSettings().setJavaScriptEnabled(true);
        show_webview.getSettings().setDomStorageEnabled(true);
        show_webview.setWebViewClient(new PurchaseWebViewClient(this));
        show_webview.setWebChromeClient(new PurchaseChromeClient(this));
        show_webview.loadUrl(sOrderUrl);
    }

    /**
     * Back steps through the web view's history before leaving the screen.
     */
    @Override
    public boolean beforeCloseActivity() {
        if (show_webview != null && show_webview.canGoBack()) {
            show_webview.goBack();
            return true;
        }
        return false;
    }
}
