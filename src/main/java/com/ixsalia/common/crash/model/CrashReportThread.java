package com.ixsalia.common.crash.model;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import app.core.storage.crash.CrashHelper;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.util.HttpRequestUtil;

import java.util.HashMap;

/**
 * Sends one saved crash report (the file at path) with the shop, user, device and crash time to
 * the backend's file sender. The handler then gets what = 1 when the server took it, and 0 when
 * the file could not be read, there is no network or the request failed.
 */
public class CrashReportThread extends Thread {
    private final Context context;
    private final Handler handler;
    private final String path;
    private final String crashTime;

    public CrashReportThread(Context context, Handler handler, String path, String crashTime) {
        this.context = context;
        this.handler = handler;
        this.path = path;
        this.crashTime = crashTime;
    }

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        message.what = send() ? 1 : 0;
        handler.sendMessage(message);
    }

    private boolean send() {
        String report = new CrashHelper().readReport(path);
        if (report == null) {
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "crash");
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("user_id", RootApplication.getIxsaliaPreferenceManager().getUserId());
        params.put("version", LQKVersion.getVersionName());
        params.put("device", Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")");
        params.put("crash_time", crashTime == null ? "" : crashTime);
        params.put("content", report);
        String answer = HttpRequestUtil.post(ServerUrls.fileSenderUrl, context, params);
        return answer != null && answer.length() > 0 && !HttpRequestUtil.NO_NETWORK.equals(answer);
    }
}
