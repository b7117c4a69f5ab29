package com.ixsalia.wallet;

import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;

import app.crypto.DesCipher;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The Alipay account the shop's wallet pays out to, kept on the wallet service.
 */
public class AlipayAccountSetup {

    /**
     * Reads the shop's wallet from the wallet service and keeps it in the preferences: the bound
     * Alipay account (name and account), when one is bound, and the balance, which the withdrawal
     * screen shows; nothing changes when the service cannot be reached.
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
                if (data.has("alipay_account")) {
                    preferences.saveAlipayAccount(data.optString("alipay_name", ""), data.optString("alipay_account", ""));
                }
                preferences.setWalletBalance(data.optString("balance", "0.00"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A token of the wallet service for the shop's user: with the stored login password when
     * stored is true, else with the trade password typed. A refusal (a wrong trade password) or
     * no answer throws WalletException with the reason.
     */
    public static String getToken(boolean stored, String tradePassword) throws WalletException {
        IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
        try {
            JSONObject json = new JSONObject();
            json.put("shop_id", preferences.getShopId());
            json.put("user_name", preferences.getUserName());
            json.put(stored ? "password" : "trade_password", stored ? preferences.getPassword() : tradePassword);
            JSONObject answer = postToWallet(RootUrlParameter.msBankTokenUrl, json);
            if (!answer.optBoolean("status")) {
                throw new WalletException(answer.optString("message"));
            }
            return answer.optString("token");
        } catch (WalletException e) {
            throw e;
        } catch (Exception e) {
            throw new WalletException(RootApplication.getApplication().getString(R.string.please_check_network));
        }
    }

    /** Binds an Alipay account to the shop's wallet; null when done, else the reason. */
    public static String bindAlipay(String shopId, String alipayName, String alipayAccount, String token) {
        try {
            JSONObject json = new JSONObject();
            json.put("shop_id", shopId);
            json.put("alipay_name", alipayName);
            json.put("alipay_account", alipayAccount);
            json.put("token", token);
            JSONObject answer = postToWallet(RootUrlParameter.walletUrl + "api/ms-bank-wallet/bind-alipay", json);
            return answer.optBoolean("status") ? null : answer.optString("message");
        } catch (Exception e) {
            return RootApplication.getApplication().getString(R.string.please_check_network);
        }
    }

    public static String getWalletHelpUrl() {
        return RootUrlParameter.walletUrl + "help";
    }

    /** The shop's transaction record page, or its withdrawal record page. */
    public static String getWalletRecordUrl(boolean isTransaction) {
        return RootUrlParameter.walletUrl + (isTransaction ? "record/transaction" : "record/withdraw")
                + "?shop_id=" + RootApplication.getIxsaliaPreferenceManager().getShopId();
    }

    /** Posts JSON to the wallet service, whose answer is DES-encoded JSON. */
    private static JSONObject postToWallet(String url, JSONObject json) throws Exception {
        return new JSONObject(DesCipher.decryptString(NetworkUtils.post(url, NetworkUtils.encodeJson(json))));
    }
}
