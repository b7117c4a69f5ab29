package com.ixsalia.member.setting;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import app.pay.settings.PosSettings;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.ProductItem;
import com.ixsalia.member.setting.points.PointsSetting;
import com.ixsalia.member.setting.sms.SmsSettings;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.online.OnlineSyncRequest;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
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

    /** Sends the rank at index to the server through the online sync; false when it did not take it. */
    public boolean uploadRanks(int index, ArrayList<ProductItem> ranks) {
        BPartnerTypeModel model = new BPartnerTypeModel(RootApplication.getApplication());
        try {
            IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
            OnlineSyncClient.INSTANCE.send(new OnlineSyncRequest.Builder()
                    .addRecords(model.buildSyncData(String.valueOf(ranks.get(index).getId())), 2)
                    .setAccount(preferences.getAccount())
                    .setPassword(preferences.getPassword())
                    .setShopId(Long.parseLong(preferences.getShopId()))
                    .build());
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

    /** The SMS settings as the server last gave them or they were last saved. */
    public SmsSettings getSmsSettings() {
        SharedPreferences preferences = preferences();
        SmsSettings settings = new SmsSettings();
        settings.smsEnabled = "1".equals(preferences.getString("sms_enabled", "0"));
        settings.marketingEnabled = "1".equals(preferences.getString("sms_marketing", "0"));
        settings.notifyEnabled = "1".equals(preferences.getString("sms_notify", "0"));
        settings.reminderEnabled = "1".equals(preferences.getString("sms_reminder", "0"));
        settings.nSMSQuantityLeft = parseInt(preferences.getString("sms_quantity_left", "0"));
        return settings;
    }

    /** Puts the SMS settings in force; true once they are stored. */
    public boolean saveSmsSettings(SmsSettings settings) {
        return preferences().edit()
                .putString("sms_enabled", settings.smsEnabled ? "1" : "0")
                .putString("sms_marketing", settings.marketingEnabled ? "1" : "0")
                .putString("sms_notify", settings.notifyEnabled ? "1" : "0")
                .putString("sms_reminder", settings.reminderEnabled ? "1" : "0")
                .putString("sms_quantity_left", String.valueOf(settings.nSMSQuantityLeft))
                .commit();
    }

    private static SharedPreferences preferences() {
        return RootApplication.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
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
