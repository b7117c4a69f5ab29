/*
 * Measures wall-clock milliseconds between startTimer and stopTimer calls made with the same
 * string key, keeping start times in a static concurrent map shared across threads. buildKey
 * composes such keys, and logDebug writes debug logs only when SdkHttpClient.DEBUG is on.
 */
package app.timing;

import android.util.Log;

import app.net.http.client.SdkHttpClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PerfTimer {

    private static Map<String, Long> que = new ConcurrentHashMap<String, Long>();

    /**
     * 结束计时,返回计时结果,毫秒.如果没有找到起始时间,返回0 注意:如有异常,可能导致内存泄露,需人工处理.
     */
    public static long stopTimer(final String timer) {
        // remove takes the start time out, so each start is measured once; a stop without a start,
        // or a second stop, returns 0.
        final Long t = que.remove(timer);
        if (t == null) {
            return 0;
        }
        final long time = System.currentTimeMillis() - t;
        return time;
    }

    /**
     * 启动计时器
     */
    public static void startTimer(final String timer) {
        // Starting the same key again overwrites the earlier start time.
        que.put(timer, System.currentTimeMillis());
    }

    /**
     * buildKey key = module + ":" + sub1 + ":" + sub2;
     */
    public static String buildKey(final String module, final long sub1, final String... sub2) {
        // For example, ("net", 3, "a", "b") gives "net:3:ab", with the sub2 pieces joined without
        // a separator.
        final StringBuilder sb = new StringBuilder(module + ":" + sub1 + ":");
        for (String sub : sub2) {
            sb.append(sub);
        }
        return sb.toString();
    }

    public static void logDebug(String tag, String log) {
        if (SdkHttpClient.DEBUG && tag != null && log != null) {
            Log.d("SdkCoreDebug", tag + ":" + log);
        }
    }

}
