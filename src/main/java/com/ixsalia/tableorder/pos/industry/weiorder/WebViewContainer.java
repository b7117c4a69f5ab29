package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.webview.SimplePosWebViewLinearLayout;

/**
 * A web page linked from the WeChat shop settings, under its title, with close and reload in the
 * title bar. The page and title come in the extras {@link #EXTRA_URL} and {@link #EXTRA_TITLE}.
 */
public class WebViewContainer extends ActivityRoot {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    SimplePosWebViewLinearLayout show_webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.webview_container);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.weshop_webview_titlebar);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.title_back).setOnClickListener(new ContainerCloseListener(this));
        Button reload = findViewById(R.id.title_right);
        reload.setText(getString(R.string.wifi_refresh));
        reload.setOnClickListener(new WebViewReloadListener(this));
        findViewById(R.id.title_right2).setVisibility(View.GONE);
        show_webview = findViewById(R.id.show_webview);
        show_webview.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        show_webview.onDestroy();
    }
}
