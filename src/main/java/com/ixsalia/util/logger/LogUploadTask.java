/*
 * Uploads one error report on a pool thread: it builds an AliLog client, fills its base info with
 * the stored shop and user IDs, the entry text and the result value, and uploads that under the
 * event type's value.
 */
package com.ixsalia.util.logger;

import android.util.Log;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.Map;

class LogUploadTask implements Runnable{
    final LogReporter reporter;

    final LogEntry logEntry;

    final LogReporter.ResultType result;

    final LogReporter.EventType eventType;

    LogUploadTask(LogReporter reporter, LogEntry logEntry, LogReporter.ResultType result,
                    LogReporter.EventType eventType) {
        this.reporter = reporter;
        this.logEntry = logEntry;
        this.result = result;
        this.eventType = eventType;
    }


    @Override
    public void run() {
        try {
            AliLog.Builder builder = new AliLog.Builder();
            builder.useDefaultConfig();
            // The client type depends on whether the build is the retail project.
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
            // Only reached when nothing above threw, so the logcat line follows a completed upload
            // call.
            aliLog.upload(eventType.getValue(), baseInfo);
            Log.i(LogReporter.TAG, "日志信息-->" + logEntry.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
