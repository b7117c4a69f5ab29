/*
 * Process-wide queue for log lines. log adds thread and process ids, wraps the call in a
 * LogSendTask and hands it to one named worker thread, which formats and writes lines in
 * submission order. init must run before log; until then, and after uninit, lines are silently
 * dropped. logEvent is a shorthand for type-2 events.
 */
package com.alibaba.tcms.logupload;

import android.content.Context;

import com.alibaba.tcms.logtrack.LogFileManager;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogManager {
    final static String TAG = "l";
    private static LogManager instance;
    AppInfo appInfo;
    private ExecutorService executor;
    Context context;
    boolean debug = false;

    private LogManager() {
    }

    public synchronized static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public void setDebug(boolean b) {
        debug = b;
    }

    public void init(Context context) {
        this.context = context;
        executor = Executors.newSingleThreadExecutor(new LogThreadFactory(this));
        appInfo = AppInfoManager.getInstance().getAppInfo();
        LogFileManager.getInstance().init(context);
    }

    public void uninit() {
        if (executor != null) {
            executor.shutdown();
        }
        appInfo = null;
    }

    public boolean upload() {
        return LogFileManager.getInstance().uploadLogFiles();
    }

    public void logEvent(String label, int groupNo, String extraInfo) {
        // groupNo becomes the category as text, so 1 gives "1"; there are no positional args, no
        // upload and no key override.
        log(2, "" + groupNo, label, null,
                null, null, null,
                extraInfo, false, null);
    }

    public void log(int type, String category, String label,
            String firstArg, String secondArg, String thirdArg, Properties args,
            String extraInfo, boolean uploadAfter, String appKeyOverride) {
        long tid = Thread.currentThread().getId();
        long pid = android.os.Process.myPid();
        // The caller's own Properties object receives the tid and pid entries, replacing any
        // existing ones.
        if (args == null) {
            args = new Properties();
        }
        args.put("tid", tid+"");
        args.put("pid", pid+"");
        boolean isExecutorClose = executor == null || executor.isShutdown();
        boolean isExecutorTerminated = executor == null
                || executor.isTerminated();

        // Tasks offered after shutdown are skipped here instead of being rejected by the executor.
        if ((!isExecutorClose) && (!isExecutorTerminated)) {
        executor.execute(new LogSendTask(LogManager.this, category, label,
                firstArg, secondArg, thirdArg, args, extraInfo,
                appKeyOverride,type,uploadAfter));
        }
    }
}
