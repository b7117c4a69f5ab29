package com.ixsalia.tableorder.pos.industry.weiorder;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.tableorder.R;
import com.ixsalia.takeaway.TakeOrderPushHandler;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 淘点点（口碑）外卖设置。未授权时在 WebView 中打开授权页，授权返回的 access_token 连同店铺列表保存为
 * 外卖设置（TakeOrderPushHandler）；已授权时显示已绑定的店铺。
 */
public class TddSetting extends ActivityRoot {

    /**
     * Keys of arrTDD, filled from the fragment of the OAuth redirect URL, plus the shop list.
     */
    static final String KEY_ACCESS_TOKEN = "access_token";
    static final String KEY_SHOPS = "sLqkUserTddShops";

    WebView webView;
    View show_setting;
    TextView tvShopList;

    /**
     * The saved take-out settings; null until the user has authorised.
     */
    HashMap<String, String> arrTDD;

    TddSettingHandler handler;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_tdd_setting);
        setTitleTextViewHideRightView(getString(R.string.tdd_setting_title));

        handler = new TddSettingHandler(this);

        webView = findViewById(R.id.web_tdd_oauth);
        show_setting = findViewById(R.id.layout_tdd_setting);
        tvShopList = findViewById(R.id.tv_tdd_shop_list);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OAuthWebViewClient(this));

        findViewById(R.id.tv_tdd_refresh).setOnClickListener(new TddRefreshClickListener(this));
        findViewById(R.id.tv_tdd_close).setOnClickListener(new TddCloseClickListener(this));
        findViewById(R.id.tv_tdd_taobao_link).setOnClickListener(new TaobaoLinkClickListener(this));

        initData();
    }

    /**
     * Loads the saved settings: shows them when present, otherwise opens the authorisation page.
     */
    void initData() {
        arrTDD = TakeOrderPushHandler.getTddSettings(this);
        if (arrTDD == null) {
            show_setting.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this);
            String shopId = preferenceManager.getShopId();
            preferenceManager.close();
            webView.loadUrl(ServerUrls.tddAuthUrl + "?shopId=" + Uri.encode(shopId == null ? "" : shopId));
        } else {
            showSetting();
        }
    }

    /**
     * Reads the parameters of the redirect URL's fragment (…#access_token=…&…) into arrTDD and
     * fetches the user's shop list with the token; TddSettingHandler saves the result.
     */
    void getUserOauthByUrl(String url) {
        int index = url.indexOf('#');
        if (index < 0) {
            return;
        }
        HashMap<String, String> settings = new HashMap<>();
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                settings.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        if (TextUtils.isEmpty(settings.get(KEY_ACCESS_TOKEN))) {
            return;
        }
        arrTDD = settings;
        final String accessToken = settings.get(KEY_ACCESS_TOKEN);
        new Thread(new Runnable() {
            @Override
            public void run() {
                IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(TddSetting.this);
                String shopId = preferenceManager.getShopId();
                preferenceManager.close();
                HashMap<String, String> params = new HashMap<>();
                params.put("shopId", shopId == null ? "" : shopId);
                params.put(KEY_ACCESS_TOKEN, accessToken);
                String result = HttpRequestUtil.post(ServerUrls.tddShopListUrl, TddSetting.this, params);
                // No network or a failed request leaves the shop list unsaved.
                if (!TextUtils.isEmpty(result) && !HttpRequestUtil.NO_NETWORK.equals(result)) {
                    Message msg = handler.obtainMessage(1, result);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Hides the authorisation page and shows the bound shops.
     */
    void showSetting() {
        webView.setVisibility(View.GONE);
        show_setting.setVisibility(View.VISIBLE);
        showShopList();
    }

    /**
     * Lists the names of the shops saved in arrTDD, one a line.
     */
    void showShopList() {
        String shops = arrTDD == null ? null : arrTDD.get(KEY_SHOPS);
        if (TextUtils.isEmpty(shops)) {
            tvShopList.setText(getString(R.string.tdd_setting_no_shop));
            return;
        }
        StringBuilder builder = new StringBuilder();
        try {
            JSONArray array = new JSONArray(shops);
            for (int i = 0; i < array.length(); i++) {
                JSONObject shop = array.optJSONObject(i);
                String name = shop == null ? array.optString(i) : shop.optString("name");
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(name);
            }
        } catch (JSONException e) {
            builder.append(shops);
        }
        tvShopList.setText(builder.toString());
    }
}
