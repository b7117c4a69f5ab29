package com.ixsalia.util;

import android.util.Log;

import java.util.Arrays;

/**
 * 日志工具：统一的标签，只写入 Android 日志
 */
public class LogUtil {

    private static final String TAG = "Ixsalia";

    private LogUtil() {
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(boolean value) {
        Log.v(TAG, String.valueOf(value));
    }

    public static void v(byte[] bytes) {
        Log.v(TAG, bytes == null ? "null" : Arrays.toString(bytes));
    }

    public static void verbose(String msg) {
        v(msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, long value) {
        Log.d(tag, String.valueOf(value));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void s(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void s(String tag, long value) {
        Log.d(tag, String.valueOf(value));
    }

    public static void showMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
