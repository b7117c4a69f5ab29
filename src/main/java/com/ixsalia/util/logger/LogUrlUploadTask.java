/*
 * Uploads one error report the same way as the plain upload task, except that the given url is
 * added to the base info map before sending.
 */
package com.ixsalia.util.logger;

import android.util.Log;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.Map;

class LogUrlUploadTask implements Runnable{

    final LogReporter reporter;

    final LogEntry logEntry;

    final LogReporter.ResultType result;

    final LogReporter.EventType eventType;

    final String url;

    /**
     * Takes url before eventType, the order reportWithUrl relies on.
     */
    LogUrlUploadTask(LogReporter reporter, LogEntry logEntry, LogReporter.ResultType result,
                      String url, LogReporter.EventType eventType) {
        this.reporter = reporter;
        this.logEntry = logEntry;
        this.result = result;
        this.eventType = eventType;
        this.url = url;
    }


    @Override
    public void run() {
        try {
            AliLog.Builder builder = new AliLog.Builder();
            builder.useDefaultConfig();
            builder.setClientType(LQKVersion.isRetailProject() ? AliLog.ClientType.ANDROID_RETAIL_CLIENT : AliLog.ClientType.ANDROID_CLIENT);
            builder.setPlatform("android");
            AliLog aliLog = builder.build();
            Map<String, String> baseInfo = aliLog.buildBaseInfo(
                    3,
                    0,
                    new IxsaliaPreferenceManager(RootApplication.getApplication()).getShopId(),
                    new IxsaliaPreferenceManager(RootApplication.getApplication()).getUserId(),
                    logEntry.toString(),
                    result.getValue());
            // Added after buildBaseInfo, so Map.put replaces any url value that map already held;
            // the key is sent with the other base fields.
            baseInfo.put("url", url);
            aliLog.upload(eventType.getValue(), baseInfo);
            // Logged only when the upload call returned without throwing; the url itself is not
            // included in this line.
            Log.i(LogReporter.TAG, "日志信息-->" + logEntry.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
