package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;

import com.ixsalia.entity.UrlBinding;
import com.ixsalia.entity.WeshopInfo;
import com.ixsalia.models.ShopModel;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 微店（微信下单）设置的读取入口，数据保存在当前店铺记录中（ShopModel）。
 * <p>
 * One instance per process, bound to the application context.
 */
public class SettingsRepository {

    private static SettingsRepository instance;

    private final Context context;

    private SettingsRepository(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SettingsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsRepository(context);
        }
        return instance;
    }

    /**
     * 本地保存的微商城URL配置；从未保存过时返回默认配置，不返回 null
     */
    public UrlBinding getUrlBinding() {
        ShopModel model = new ShopModel(context);
        UrlBinding binding = model.getSavedWeshopSettings();
        model.close();
        return binding != null ? binding : new UrlBinding();
    }

    /**
     * 微信下单设置：即本地保存的微商城配置，是否启用见 UrlBinding.isWeixinOrderEnabled
     */
    public UrlBinding getWeiorderSettings() {
        return getUrlBinding();
    }

    /**
     * 当前店铺的微店信息；店铺记录不存在时为 null
     */
    public WeshopInfo getWeshopInfo() {
        ShopModel model = new ShopModel(context);
        WeshopInfo weshopInfo = model.getWeshopInfo();
        model.close();
        return weshopInfo;
    }

    /**
     * 保存微店信息到当前店铺记录
     */
    public boolean saveWeshopInfo(WeshopInfo weshopInfo) {
        ShopModel model = new ShopModel(context);
        boolean result = model.saveWeshopInfo(weshopInfo);
        model.close();
        return result;
    }

    /**
     * 读取微店信息：先取服务器上的，服务器没有返回时用本地保存的；两者都没有时为 null
     */
    public WeshopInfo loadShopInfo() {
        JSONObject message = requestShopInfo();
        if (message != null) {
            JSONObject weshopJson = message.optJSONObject("weshop_info");
            if (weshopJson != null) {
                try {
                    WeshopInfo weshopInfo = WeshopInfo.fromJson(weshopJson);
                    saveWeshopInfo(weshopInfo);
                    return weshopInfo;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return getWeshopInfo();
    }

    public boolean saveShopInfo(WeshopInfo weshopInfo) {
        return saveWeshopInfo(weshopInfo);
    }

    /**
     * 把微店信息上传到服务器
     */
    public boolean syncShopInfo(WeshopInfo weshopInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("weshop_info", weshopInfo.toJson());
            return isSuccess(post(ApiUrls.UPDATE_SHOP_INFO_URL, json));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从服务器读取支付与营销设置，并保存到本地；服务器没有返回时为 null，店铺还没有保存过时为默认设置。
     * The coupons are the list uploadCoupons keeps on the server.
     */
    public PaymentSettings loadSettings() {
        JSONObject message = requestShopInfo();
        if (message == null) {
            return null;
        }
        JSONObject settingsJson = message.optJSONObject("payment_settings");
        if (settingsJson == null) {
            settingsJson = new JSONObject();
        }
        if (message.has("coupons")) {
            try {
                settingsJson.put("coupons", message.get("coupons"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        preferences.setPaymentSettings(settingsJson.toString());
        preferences.close();
        return new PaymentSettings(settingsJson.toString());
    }

    /**
     * 上传支付与营销设置；成功后同时保存到本地
     */
    public boolean saveSettings(PaymentSettings settings) {
        try {
            JSONObject json = new JSONObject();
            json.put("payment_settings", settings.toJson());
            if (!isSuccess(post(ApiUrls.UPDATE_SHOP_INFO_URL, json))) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        preferences.setPaymentSettings(settings.toJson().toString());
        preferences.close();
        return true;
    }

    /**
     * Reads the order payment and discount settings (OrderPaymentSettings) kept on the server for this
     * shop; null when the server does not answer.
     */
    public OrderPaymentSettings getOrderPaymentSettings() {
        JSONObject message = requestShopInfo();
        if (message == null) {
            return null;
        }
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        OrderPaymentSettings settings = OrderPaymentSettings.fromJson(message.optJSONObject("order_payment_settings"), preferences.getShopId());
        preferences.close();
        return settings;
    }

    /**
     * Uploads the order payment and discount settings; true when the server took them.
     */
    public boolean saveOrderPaymentSettings(OrderPaymentSettings settings) {
        try {
            JSONObject json = new JSONObject();
            json.put("order_payment_settings", settings.toJson());
            return update(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 上传整张优惠券列表；成功时返回 "success"，失败时返回 null
     */
    public String uploadCoupons(ArrayList<Coupon> coupons) {
        try {
            JSONObject json = new JSONObject();
            json.put("coupons", PaymentSettings.couponsToJson(coupons));
            if (!isSuccess(post(ApiUrls.UPDATE_SHOP_INFO_URL, json))) {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // The local copy keeps the uploaded list, so a later failed load still shows it.
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        PaymentSettings saved = new PaymentSettings(preferences.getPaymentSettings());
        saved.setCoupons(coupons);
        preferences.setPaymentSettings(saved.toJson().toString());
        preferences.close();
        return "success";
    }

    /**
     * Uploads the given settings (top-level fields such as url_binding); true when the server took them.
     */
    public boolean update(JSONObject json) {
        return isSuccess(post(ApiUrls.UPDATE_SHOP_INFO_URL, json));
    }

    /**
     * Everything the server keeps for the shop; null when it does not answer.
     */
    JSONObject requestShopInfo() {
        String response = post(ApiUrls.GET_SHOP_INFO_URL, new JSONObject());
        if (!isSuccess(response)) {
            return null;
        }
        try {
            return new JSONObject(response).optJSONObject("message");
        } catch (JSONException e) {
            return null;
        }
    }

    private String post(String url, JSONObject json) {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        String shopId = preferences.getShopId();
        String response = NetworkUtils.postJson(preferences, shopId, new HashMap<String, String>(), url, json, context);
        preferences.close();
        return response;
    }

    /**
     * 服务器响应的 result 为 TRUE 时算成功
     */
    private static boolean isSuccess(String response) {
        if (response == null || response.length() == 0) {
            return false;
        }
        try {
            return "TRUE".equalsIgnoreCase(new JSONObject(response).optString("result"));
        } catch (JSONException e) {
            return false;
        }
    }
}
