package com.alibaba.mobileim.channel.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the IM SDK channel's id helper (not served by any registry): message ids are the
 * current time in milliseconds, raised past the last id so that two ids never repeat.
 */
public class IdGenerator {
    private static final AtomicLong last = new AtomicLong();

    public static long getUUID() {
        long now = System.currentTimeMillis();
        return last.accumulateAndGet(now, (prev, time) -> Math.max(prev + 1, time));
    }
}
