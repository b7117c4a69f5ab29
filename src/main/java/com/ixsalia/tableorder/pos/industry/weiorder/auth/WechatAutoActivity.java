package com.ixsalia.tableorder.pos.industry.weiorder.auth;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.HashMap;

/**
 * Shows the shop's account-binding web page under a custom title bar with back, refresh and apply
 * buttons. onCreate installs the title layout, finds the views, then wires listeners that each
 * hold this activity and read its fields directly. Each onResume reloads the binding URL with the
 * stored shop id, and page scripts can close the screen by calling close through the ViewObject
 * bridge, which posts to FinishHandler.
 */
public class WechatAutoActivity extends ActivityRoot implements WechatAutoView {

    private TextView tvTitle;
    private View layoutTitleBack;
    private Button btnTitle;
    Button btnTitle2;
    WebView show_webview;
    WechatAutoPresenter mPresenter;

    /**
     * Built at construction with this activity, but they only touch its views when clicked, after
     * setViews has filled them.
     */
    View.OnClickListener ui_titlebar_back_btn_Lsn = new BackClickListener(this);
    View.OnClickListener ui_titlebar_help_btn_Lsn = new ReloadClickListener( this);
    /**
     * Created on the main thread during construction, so messages sent from close on the bridge
     * thread are handled there.
     */
    Handler mHandler = new FinishHandler(this);

    private void setListens() {
        layoutTitleBack.setOnClickListener(ui_titlebar_back_btn_Lsn);
        btnTitle.setOnClickListener(ui_titlebar_help_btn_Lsn);
        btnTitle2.setOnClickListener(new ApplyClickListener(this));
        show_webview.setWebViewClient(new WebViewErrorClient(this));

        WebSettings webSettings = show_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setBuiltInZoomControls(false);//隐藏缩放按钮
        // Exposes close to page scripts as ViewObject; the scripts can call it only because
        // JavaScript is enabled above.
        show_webview.addJavascriptInterface(this, "ViewObject");
    }

    private void setViews() {
        tvTitle = ((TextView) findViewById(R.id.title_text));
        layoutTitleBack = findViewById(R.id.title_back);
        btnTitle = ((Button) findViewById(R.id.title_right));
        show_webview = ((WebView) findViewById(R.id.show_webview));
        btnTitle2 =  ((Button) findViewById(R.id.title_right2));
        tvTitle.setText(getString(R.string.weshop_binding_title));
        btnTitle2.setText(getString(R.string.weshop_apply_title));
        btnTitle.setText(getString(R.string.wifi_refresh));
    }

    @JavascriptInterface//由网页通过 "ViewObject" 调用
    public void close(String time) {
        // The string becomes the message code: "1" finishes the activity, other numbers do
        // nothing, and a non-numeric value throws NumberFormatException.
        mHandler.sendEmptyMessage(Integer.valueOf(time));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, whether from the back button or the page's close call.
        overridePendingTransition(R.anim.pos_nomove, R.anim.activity_out_top);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature must be requested before setContentView and its layout set
        // after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.webview_simple_container);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
            R.layout.weshop_webview_titlebar);
        mPresenter = new WechatAutoPresenter(this, this);
        setViews();
        // Must follow setViews, since it uses the views found there.
        setListens();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so returning here reloads the page with the current shop id.
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this);
        String shopId = ixsaliaPreferenceManager.getShopId();
        ixsaliaPreferenceManager.close();
        HashMap<String, String> params = new HashMap<>();
        params.put("shopid", shopId);
        String paramsStr = HttpRequestUtil.buildQueryString(params);
        showUrl(ApiUrls.WECHAT_BINDING_URL + '?' + paramsStr);
    }

    public void showUrl(String url) {
        show_webview.loadUrl(url);
    }
}
