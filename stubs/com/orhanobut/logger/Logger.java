// Stand-in for Orhanobut Logger (com.orhanobut:logger), which no registry serves here. Formats the
// message with its arguments like String.format and writes it to the Android log under tag
// "PRETTY_LOGGER".
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "PRETTY_LOGGER";

    private Logger() {
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void v(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void wtf(String message, Object... args) {
        Log.wtf(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
