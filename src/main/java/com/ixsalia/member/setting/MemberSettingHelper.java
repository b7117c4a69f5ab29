package com.ixsalia.member.setting;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import app.pay.settings.PosSettings;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.ProductItem;
import com.ixsalia.member.setting.points.PointsSetting;
import com.ixsalia.member.setting.sms.SmsEvent;
import com.ixsalia.member.setting.sms.SmsSettings;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.HttpRequestUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The shop's member (VIP) settings as the server keeps them. After login the answer of the
 * check-bpartner call is stored here ("member_settings" preferences, one entry per field).
 */
public class MemberSettingHelper {

    private static final String PREFERENCES = "member_settings";
    private static volatile MemberSettingHelper instance;

    private MemberSettingHelper() {
    }

    public static MemberSettingHelper getInstance() {
        if (instance == null) {
            synchronized (MemberSettingHelper.class) {
                if (instance == null) {
                    instance = new MemberSettingHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the member settings of a check-bpartner answer
     * ({"success":"TRUE","data":{field:value,...}}); false when the answer is not a success.
     * "vip_enabled" also switches the member mode of PosSettings.
     */
    public boolean saveVipSettings(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (!"TRUE".equalsIgnoreCase(json.optString("success"))) {
                return false;
            }
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return false;
            }
            SharedPreferences.Editor editor = RootApplication.getApplication()
                    .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                editor.putString(key, data.optString(key));
            }
            editor.apply();
            if (data.has("vip_enabled")) {
                PosSettings.getInstance().setModeEnabled("1".equals(data.optString("vip_enabled")));
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The shop's member ranks, lowest first. */
    public ArrayList<ProductItem> getMemberRankList() {
        BPartnerTypeModel model = new BPartnerTypeModel(RootApplication.getApplication());
        try {
            return model.getTypeList();
        } finally {
            model.close();
        }
    }

    /**
     * Stores the ranks' names, discounts and upgrade amounts, each row marked for upload; true once
     * all are stored.
     */
    public boolean saveRanks(ArrayList<ProductItem> ranks) {
        BPartnerTypeModel model = new BPartnerTypeModel(RootApplication.getApplication());
        try {
            long now = System.currentTimeMillis();
            for (ProductItem rank : ranks) {
                ContentValues values = new ContentValues();
                values.put("sFieldName", rank.getCode());
                values.put("fSpareField1", rank.getPrice());
                values.put("fSpareField2", rank.getCost());
                values.put("nIsUpdated", 0);
                values.put("nOperationTime", now);
                model.getDatabase().update("t_string", values, "_id=? and nFieldType=?",
                        new String[]{String.valueOf(rank.getId()), String.valueOf(BPartnerTypeModel.FIELD_TYPE_PARTNER_TYPE)});
            }
            return true;
        } finally {
            model.close();
        }
    }

    /**
     * Sends the ranks saveRanks stored (the one at index edited, and the later ones its check moved
     * to its discount or amount) to the server through the online sync; false when it did not take them.
     */
    public boolean uploadRanks(int index, ArrayList<ProductItem> ranks) {
        BPartnerTypeModel model = new BPartnerTypeModel(RootApplication.getApplication());
        try {
            ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
            for (ProductItem rank : ranks) {
                rows.addAll(model.buildSyncData(String.valueOf(rank.getId())));
            }
            OnlineSyncClient.INSTANCE.sendAsLogin(rows, 2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            model.close();
        }
    }

    /** The member types a new customer may take; the first is the default. */
    public ArrayList<ProductItem> getChargeTypes() {
        return getMemberRankList();
    }

    /** The shop's SMS settings from the server (RootUrlParameter.vipGetSmsSettingUrl); null when it did not answer. */
    public SmsSettings getSmsSettings() {
        JSONObject data = postForData(RootUrlParameter.vipGetSmsSettingUrl, new HashMap<>());
        if (data == null) {
            return null;
        }
        SmsSettings settings = new SmsSettings();
        settings.smsEnabled = "1".equals(data.optString("sms_enabled"));
        settings.marketingEnabled = "1".equals(data.optString("sms_marketing"));
        settings.notifyEnabled = "1".equals(data.optString("sms_notify"));
        settings.reminderEnabled = "1".equals(data.optString("sms_reminder"));
        settings.nSMSQuantityLeft = data.optInt("sms_quantity_left");
        return settings;
    }

    /** Stores the SMS settings on the server (RootUrlParameter.vipUpdateSmsSettingUrl); true once it took them. */
    public boolean saveSmsSettings(SmsSettings settings) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sms_enabled", settings.smsEnabled ? "1" : "0");
        params.put("sms_marketing", settings.marketingEnabled ? "1" : "0");
        params.put("sms_notify", settings.notifyEnabled ? "1" : "0");
        params.put("sms_reminder", settings.reminderEnabled ? "1" : "0");
        return postForData(RootUrlParameter.vipUpdateSmsSettingUrl, params) != null;
    }

    /**
     * Sends a marketing message to the phones (RootUrlParameter.vipSendMassDiscountUrl); the
     * messages left after it, or -1 when it was not sent.
     */
    public int sendMarketingMessage(String phones, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phones", phones);
        params.put("content", content);
        JSONObject answer = postForData(RootUrlParameter.vipSendMassDiscountUrl, params);
        return answer == null ? -1 : answer.optInt("sms_quantity_left");
    }

    /**
     * One page of the messages the shop has sent (RootUrlParameter.vipShowSendListUrl), newest
     * first; empty when the server did not answer.
     */
    public ArrayList<SmsEvent> getSentMessages(int page, int size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        JSONObject answer = postForData(RootUrlParameter.vipShowSendListUrl, params);
        ArrayList<SmsEvent> events = new ArrayList<>();
        JSONArray rows = answer == null ? null : answer.optJSONArray("list");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            SmsEvent event = new SmsEvent(row.optString("event_id"), row.optString("event_type"),
                    row.optString("content"), row.optString("phone"), row.optString("extra"));
            event.setTimeStamp(row.optString("time_stamp"));
            events.add(event);
        }
        return events;
    }

    /** Posts params with the shop's id; the answer's "data" (or the answer), null unless it is a success. */
    private static JSONObject postForData(String url, HashMap<String, String> params) {
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        String answer = HttpRequestUtil.postRequest(url, RootApplication.getApplication(), params);
        try {
            JSONObject json = new JSONObject(answer);
            if (!"TRUE".equalsIgnoreCase(json.optString("success"))) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            return data == null ? json : data;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The points setting in force (on or off, ratio on or off, ratio). */
    public PointsSetting getPointsSetting() {
        return PointsSetting.fromPreferences();
    }

    /** Puts the points setting in force; true once it is stored. */
    public boolean savePointsSetting(PointsSetting setting) {
        PosSettings.getInstance().setPointsEnabled(setting.isPointsEnabled());
        PosSettings.getInstance().setPointsRatioEnabled(setting.isRatioEnabled());
        PosSettings.getInstance().setPointsRatio(setting.getRatio());
        return true;
    }
}
