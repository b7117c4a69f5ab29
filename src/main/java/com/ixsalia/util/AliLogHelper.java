package com.ixsalia.util;

import android.util.Log;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.logger.AliLog;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes a step of a business flow (e.g. the login checks) to the device log and sends it to the
 * remote event log on a background thread, tagged with the module it belongs to.
 */
public class AliLogHelper {

    /** The flow an entry belongs to; its value is the event name. */
    public enum LogModule {
        SMARTORDER_LOGIN("smartorder_login");

        private final String value;

        LogModule(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_ERROR = 6;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void info(AliLog.Platform platform, LogModule module, String message) {
        Log.i(module.getValue(), message);
        send(LEVEL_INFO, platform, module, message, "success");
    }

    public static void error(AliLog.Platform platform, LogModule module, String message) {
        Log.e(module.getValue(), message);
        send(LEVEL_ERROR, platform, module, message, "failed");
    }

    private static void send(int level, AliLog.Platform platform, LogModule module, String message, String result) {
        executor.execute(() -> {
            try {
                AliLog aliLog = new AliLog.Builder().useDefaultConfig().setClientType(platform).setPlatform("android").build();
                IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RootApplication.getApplication());
                Map<String, String> info = aliLog.buildBaseInfo(level, 0, preferences.getShopId(), preferences.getUserId(), message, result);
                aliLog.upload(module.getValue(), info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
