package com.ixsalia.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click that comes within MIN_INTERVAL of the last accepted one counts as a
 * fast (double) click.
 */
public final class ClickFilter {
    private static final long MIN_INTERVAL = 500L;
    private static long lastClickTime;

    private ClickFilter() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
