/*
 * Level-filtered logging to logcat that also forwards errors to LogManager, plus a logcat capture
 * helper. One static threshold, set by setLogLevel, decides which calls reach android.util.Log;
 * suppressed calls and empty messages return 0. Error paths report to LogManager before the
 * threshold is checked.
 */
package com.alibaba.tcms.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.tcms.logupload.LogBackendHolder;
import com.alibaba.tcms.logupload.LogManager;
import com.alibaba.tcms.service.TCMPush;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Logger {
    private static int logLevel = Log.DEBUG;

    /**
     * 设置日志级别，只有日志级别不低于该级别的日志才会被打印输出
     *
     * @param level 日志级别
     */
    public static void setLogLevel(int level) {
        logLevel = level;
        // Mirrors the threshold into TCMPush: 1 when DEBUG or more verbose output is allowed, 0
        // otherwise.
        if (logLevel <= Log.DEBUG) {
            TCMPush.setDebug(1);
        } else {
            TCMPush.setDebug(0);
        }
    }

    private static void sortByModifiedTime(File[] files) {
        // Bubble sort, oldest first: each pass carries the smallest lastModified down to index j.
        // Pairs where either entry is null are left in place.
        for (int j = 0; j < files.length; j++) {
            for (int i = files.length - 1; i > j; i--) {
                if (files[i] != null && files[i - 1] != null) {
                    if (files[i].lastModified() < files[i - 1]
                            .lastModified()) {
                        File temp = files[i];
                        files[i] = files[i - 1];
                        files[i - 1] = temp;
                    }
                }
            }
        }
    }
    public static int debug(String tag, String msg) {
        if (logLevel>Log.DEBUG || TextUtils.isEmpty(msg)) {
            return 0;
        }

        return Log.d(tag, msg);
    }

    public static int error(String tag, String msg) {
        // Sent to LogManager before the level test, so the event is recorded even when logcat
        // output is suppressed.
        LogManager.getInstance().logEvent("EVENT_ERROR", 2, msg);

        if (logLevel>Log.ERROR || TextUtils.isEmpty(msg)) {
            return 0;
        }


        return Log.e(tag, msg);
    }


    private static String[] runLogcat(Context context, boolean clear) {
        String state = Environment.getExternalStorageState();
        File logcatDirFile = null;
        // Captures go under external storage in ALIPUSH_CACHE/logcat when it is mounted, else
        // under the app's internal files directory.
        if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
            String dirList = Environment.getExternalStorageDirectory().getAbsolutePath();
            dirList += "/ALIPUSH_CACHE";
            File filesDir = new File(dirList);
            if (!filesDir.exists()) {
                filesDir.mkdir();
            }
            dirList = filesDir.getAbsolutePath();
            dirList = dirList + File.separator + "logcat";
            logcatDirFile = new File(dirList);
            if (!logcatDirFile.exists())
                logcatDirFile.mkdirs();
        } else {
            String dirList = context.getFilesDir().getAbsolutePath();
            dirList = dirList + File.separator + "logcat";
            logcatDirFile = new File(dirList);
            if (!logcatDirFile.exists()) {
                logcatDirFile.mkdir();
            }
        }
        String cmd = " ";
        // Without clear, -t 10000 makes logcat dump the latest 10000 lines and exit; with clear it
        // keeps running and writing to the file.
        if (!clear) {
            cmd = " -t 10000 ";
        }
        List<String> cmds = new ArrayList<String>();
        cmds.add("sh");
        cmds.add("-c");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date tmpDate = new Date(System.currentTimeMillis());
        String fileName = format.format(tmpDate);
        File[] files = logcatDirFile.listFiles();
        // Keeps at most 10 earlier captures: after sorting oldest first, the first length - 10
        // entries are deleted. With 13 files, the 3 oldest are removed before the new capture
        // starts.
        if (files != null && files.length > 10) {
            sortByModifiedTime(files);
            int delCount = files.length - 10;
            for (int i = 0; i < delCount; i++) {
                if (files[i] != null) {
                    files[i].delete();
                }
            }
        }
        // The file name is the current time as yyyyMMdd_HHmmss; -r 2048 and -n 10 make logcat
        // rotate the file at 2048 KB and keep up to 10 rotated files.
        String command = String.format("logcat " + cmd + "-f " + logcatDirFile.getPath()
                + System.getProperty("file.separator")
                + "%s -v threadtime  -s *:* -n 10 -r 2048", fileName);
        cmds.add(command);
        Process exePro = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(cmds);
            exePro = builder.start();
            // Only the bounded dump is waited for; the continuous one does not exit on its own.
            if (!clear)
                exePro.waitFor();
        } catch (IOException e) {
            Log.e("DEBUG", e.getMessage());
            LogBackendHolder.getBackend().sendLogWithExtra("21", null, "runLogcatError", e.getMessage(), null, null, true, null);// 异常错误上报
            return null;
        } catch (InterruptedException e) {
            Log.e("DEBUG", e.getMessage());
            LogBackendHolder.getBackend().sendLogWithExtra("21", null, "runLogcatError", e.getMessage(), null, null, true, null);// 异常错误上报
            return null;
        }
        // Returns the directory and base file name; null comes back when the process could not
        // start or the wait was interrupted, after the error is reported.
        return new String[]{logcatDirFile.getPath(), fileName};
    }
    
    public static int logThrowable(String tag, Throwable tr) {
        // The message is empty, so errorWithTrace only reports the trace to LogManager and never
        // writes to logcat.
        return errorWithTrace(tag, "", tr);
    }

    public static int info(String tag, String msg) {
        if (logLevel>Log.INFO || TextUtils.isEmpty(msg)) {
            return 0;
        }

        return Log.i(tag, msg);
    }

    public static int warn(String tag, String msg) {
        if (logLevel>Log.WARN || TextUtils.isEmpty(msg)) {
            return 0;
        }

        return Log.w(tag, msg);
    }

    public static int warnThrowable(String tag, Throwable throwable) {
        if (logLevel>Log.WARN) {
            return 0;
        }
        return Log.w(tag, throwable);
    }



    public static int errorWithTrace(String tag, String msg, Throwable th) {

        StringWriter sw = null;
        try {
            sw = new StringWriter();
            if (!TextUtils.isEmpty(msg)) {
                sw.write(msg + " ");
            }
            PrintWriter pw = new PrintWriter(sw);
            th.printStackTrace(pw);

            String logcontent = sw.toString();
            LogManager.getInstance().logEvent("EVENT_ERROR", 2, logcontent);

        } catch (Exception exception) {
            Log.e("crashHandler", exception.getMessage());
        } finally {
            try {
                if (sw != null) {
                    sw.close();
                    sw = null;
                }
            } catch (IOException e) {

            }
        }

        // logcat is written only when a message was given and ERROR output is allowed.
        if (logLevel>Log.ERROR || TextUtils.isEmpty(msg)) {
            return 0;
        }
        return Log.e(tag, msg, th);
    }
    
    public static void collectLogcat(Context context) {
        // Passing true starts continuous capture without waiting, and the returned path is
        // ignored.
        runLogcat(context, true);
    }

}
