package app.pay.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts the buttons staff press, as analytics events: one "click" event whose label names the
 * button.
 */
public class ClickLogger {

    public static final String EVENT_CLICK = "click";

    public static void logClick(Context context, String label) {
        MobclickAgent.onEvent(context, EVENT_CLICK, label);
    }
}
