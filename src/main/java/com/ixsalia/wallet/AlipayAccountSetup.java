package com.ixsalia.wallet;

import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The Alipay account the shop's wallet pays out to, kept on the wallet service.
 */
public class AlipayAccountSetup {

    /**
     * Reads the shop's bound Alipay account from the wallet service and keeps it in the
     * preferences (name and account); nothing changes when the service cannot be reached.
     */
    public static void setAlipayAccount() {
        IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
        String shopId = preferences.getShopId();
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("shopid", shopId);
        String result = HttpRequestUtil.post(RootUrlParameter.walletUrl + "alipay/account", RootApplication.getApplication(), params);
        if (TextUtils.isEmpty(result) || !result.trim().startsWith("{")) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (!json.optBoolean("status", "TRUE".equalsIgnoreCase(json.optString("success")))) {
                return;
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                preferences.saveAlipayAccount(data.optString("alipay_name", ""), data.optString("alipay_account", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
