/*
 * Installs itself as the process-wide default uncaught-exception handler and records each crash's
 * stack trace as a log event. It then hands the crash on to the handler that was installed before
 * it, or kills the process if there was none.
 */
package com.alibaba.tcms.logupload;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previousHandler;
    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Call once: a second call would record this handler as its own predecessor, and
     * uncaughtException would then call itself.
     */
    public void init() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter sw = null;
        try {
            sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String info = sw.toString();
            // This only queues the line on LogManager's worker thread; if LogManager has no
            // running executor, the trace is dropped.
            LogManager.getInstance().logEvent("EVENT_CRASH", 1, info);
        } catch (Exception ee) {
            Log.e("crashHandler", ee.getMessage());
        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (IOException e1) {
                }
            }
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
