/*
 * Opens a web page listing one member's bill documents inside the shared web-view screen. start()
 * stores the member id in the launching Intent, and getUrlString() later reads it back to build
 * the page address from the shop, the member and the display language.
 */
package com.ixsalia.member.bill;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import org.json.JSONObject;

/**
 * 查看会员账单
 */

public class MemberBillActivity extends SimpleWebViewActivity {
    public static final String Member_ID = "member_id";
    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, MemberBillActivity.class);
        intent.putExtra(Member_ID, memberId);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.member_bill);
    }

    @Override
    protected String getUrlString() {
        // Null if the activity was opened without start(); bpartner_id is then left out of the
        // query, since org.json's put with a null value removes the key.
        String memberId = getIntent().getStringExtra(Member_ID);
        String url = RootUrlParameter.chargeDocListUrl;
        JSONObject params = new JSONObject();
        // If one put fails, the URL is still built from the keys added before it.
        try {
            params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            params.put("bpartner_id", memberId);
            // Any language other than Chinese falls back to "en".
            params.put("language", ToastUtil.isChineseLanguage(RootApplication.getApplication()) ? "zh-CN" : "en");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NetworkUtils.buildUrl(url, params);
    }
}
