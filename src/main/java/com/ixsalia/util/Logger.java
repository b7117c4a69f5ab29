package com.ixsalia.util;

import android.util.Log;

/**
 * Debug log of the app, tagged "_LQK". An instance writes only when it was created enabled.
 */
public class Logger {
    private static final String TAG = "_LQK";

    private final boolean enabled;

    public Logger(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void d(Class<?> source, String message) {
        Log.d(source.getSimpleName(), String.valueOf(message));
    }
}
