package com.ixsalia.takeaway;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixsalia.pos.ShopInfoUploader;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 淘点点（口碑）外卖订单推送：保存授权后的外卖设置，有设置时才接收推送的订单（PushResultHandler）。
 */
public class TakeOrderPushHandler {

    private static final String PREFERENCES_NAME = "tdd_settings";
    private static final String KEY_SETTINGS = "settings";

    private static TakeOrderPushHandler instance;

    final Context context;

    private TakeOrderPushHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 已保存淘点点设置时返回推送处理器，否则返回 null
     */
    public static synchronized TakeOrderPushHandler getInstance(Context context) {
        if (getTddSettings(context) == null) {
            return null;
        }
        if (instance == null) {
            instance = new TakeOrderPushHandler(context);
        }
        return instance;
    }

    /**
     * 保存的淘点点设置；没有保存过或保存的内容无法解析时返回 null
     */
    public static HashMap<String, String> getTddSettings(Context context) {
        String json = getPreferences(context).getString(KEY_SETTINGS, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> settings = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                settings.put(key, object.getString(key));
            }
            return settings;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存淘点点设置，替换之前保存的全部内容；传入 null 时清除设置
     */
    public static boolean saveSettings(Context context, Map<String, String> settings) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (settings == null) {
            editor.remove(KEY_SETTINGS);
        } else {
            editor.putString(KEY_SETTINGS, new JSONObject(settings).toString());
        }
        return editor.commit();
    }

    /**
     * 重新向服务器登记本机的推送客户端，使推送的订单重新送到本店
     */
    public static void refresh(Context context) {
        new ShopInfoUploader(context).start();
    }

    /**
     * 外卖单的打印机（用途为 DELIVERY 的第一台）；没有设置时返回 null
     */
    public static PrinterInfo getOrderPrinter(Context context) {
        for (PrinterUsageConfig config : PrintDeviceManager.getInstance(context).loadSelections()) {
            if (config.containsUsage(PrintUsage.DELIVERY)) {
                return config.getPrinter();
            }
        }
        return null;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
