package com.alibaba.mobileim.channel.util;

import java.util.Map;

/**
 * Stand-in for the IM SDK's usage statistics (not served by any registry): events go to the log.
 */
public class UsageTracker {
    public static void commitEvent(int eventId, String page, long value, Map<String, String> args, String module) {
        LogUtil.d("UsageTracker", eventId + " " + page + " " + module + " " + args);
    }
}
