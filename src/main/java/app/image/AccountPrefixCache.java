/*
 * Keeps a two-way mapping between app keys and their prefixes in the "ywAccount" shared
 * preferences, as "appkey"+key → prefix and "prefix"+prefix → key. Missing prefixes are fetched
 * over HTTP by fetchPrefix and written in both directions. prefs is opened only inside
 * initAppKeys, so initAppKeys, or getPrefix which calls it, must run before resolvePrefix. Missing
 * entries read as empty strings.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.ChannelConfig;
import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.channel.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import java.util.List;

/**
 * Description: 本地持久化appKey的前缀，数据改变时更新持久化
 */
public class AccountPrefixCache {

    private static SharedPreferences prefs;

    private static List<String> appKeys;

    // 默认
    private static String defaultAccount;

    /**
     * Fills in missing prefixes for each non-empty account in appKeys and for defaultAccount.
     * Accounts that already have a stored prefix are skipped, so repeat calls only fetch what is
     * still missing.
     */
    public static void initAppKeys() {
        if (prefs == null) {
            prefs = ChannelConfig.getApplication().getSharedPreferences("ywAccount", Context.MODE_PRIVATE);
        }
        if (appKeys != null) {
            for (String account : appKeys) {
                if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(prefs.getString("appkey" + account, ""))) {
                    String prefix = fetchPrefix(account);
                    if (!TextUtils.isEmpty(prefix)) {
                        putPref("appkey" + account, prefix);
                        putPref("prefix" + prefix, account);
                    }
                }
            }
        }

        if (defaultAccount != null && TextUtils.isEmpty(prefs.getString("appkey" + defaultAccount, ""))) {
            String prefix = fetchPrefix(defaultAccount);
            if (!TextUtils.isEmpty(prefix)) {
                putPref("appkey" + defaultAccount, prefix);
                putPref("prefix" + prefix, defaultAccount);
            }
        }
    }

    /**
     * 如果cache里面没有，那么返回原本的appkey
     */
    public static String resolvePrefix(String appKey) {
        // Reads the reverse entry: given a prefix, it returns the app key stored for it, and
        // otherwise returns the argument unchanged.
        String prefIx = prefs.getString("prefix" + appKey, "");
        if (!TextUtils.isEmpty(prefIx)) {
            return prefIx;
        } else {
            return appKey;
        }
    }

    private static void putPref(String key, String value) {
        // Empty keys and null values are ignored, but an empty string value would still be
        // written.
        if (TextUtils.isEmpty(key) || (value == null)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        PreferenceUtil.apply(editor);
    }

    public static String getPrefix(String appkey) {
        // A stored prefix answers at once. Otherwise initAppKeys runs first, so prefs is opened
        // and the known accounts are filled before this key is fetched.
        if (prefs == null || TextUtils.isEmpty(prefs.getString("appkey" + appkey, ""))) {
            initAppKeys();
            if (!TextUtils.isEmpty(appkey) && TextUtils.isEmpty(prefs.getString("appkey" + appkey, ""))) {
                String prefix = fetchPrefix(appkey);
                if (!TextUtils.isEmpty(prefix)) {
                    putPref("appkey" + appkey, prefix);
                    putPref("prefix" + prefix, appkey);
                }
            }
        }
        return prefs.getString("appkey" + appkey, "");
    }

    /**
     * Example: a response body of {"prefix":"p1"} yields "p1". An empty string comes back when the
     * request returns no bytes, the body is not JSON, or it has no prefix field.
     */
    static String fetchPrefix(String appKey) {
        String url = com.alibaba.mobileim.channel.ChannelHttpHelper.getBaseUrl() + "getprefix?";
        url += "appkey=" + (appKey);
        LogUtil.i("r", "start getPrefix appkey=" + appKey + " url=" + url);
        byte[] response = com.alibaba.mobileim.channel.ChannelHttpHelper.getInstance().fetch(url, null);
        try {
            if (null == response) {
                LogUtil.e("r", "get prefix http fail " + url);
                return "";
            }
            String jsonStr = new String(response, "utf-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            return jsonObject.getString("prefix");
        } catch (UnsupportedEncodingException e) {
            LogUtil.w("r", e);
        } catch (JSONException e) {
            LogUtil.w("r", e);
        } finally {
            LogUtil.i("r", " end getPrefix appKey=" + appKey);
        }
        // Reached only after a caught exception, since both other paths return inside the try.
        LogUtil.w("r", "prefix is emptry :" + url);
        return "";
    }
}
