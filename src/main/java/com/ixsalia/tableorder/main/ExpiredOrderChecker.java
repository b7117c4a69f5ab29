/*
 * Polls the stored takeout orders JSON once a minute and compares it with the previous poll, which
 * is kept on the activity, to find order sources with newly expired orders. Each source is checked
 * through the activity's hasExpiredOrders in its own try block, so a JSON error in one source does
 * not stop the others. Some sources are checked only when their settings or preference flag are
 * on. When any source reports expired orders, a sound plays; the run has already rescheduled
 * itself on the activity's content view by then.
 */
package com.ixsalia.tableorder.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixsalia.print.layout.BaseLayout;
import com.ixsalia.print.layout.WeightedLayout;
import com.ixsalia.tableorder.R;
import com.ixsalia.takeaway.TakeOrderPushHandler;
import com.ixsalia.tableorder.pos.industry.weiorder.SettingsRepository;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.SoundPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that checks every minute for expired takeaway/online orders
 * and builds a due-order notice plus plays a sound when new expired orders appear.
 */
class ExpiredOrderChecker implements Runnable {
    private final TableOrderActivity activity;

    ExpiredOrderChecker(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("tag", "checking takeout expired orders");
        Context context = activity.getActivity();
        IxsaliaPreferenceManager preferencesManager = new IxsaliaPreferenceManager(context);
        final String strJson = preferencesManager.getTakeoutOrdersJson();
        Log.d("tag", "all: " + strJson);

        boolean shouldPrint = false;

        try {
            // The comparison needs both snapshots. On the first run lastCheckedStrJson is empty,
            // so this pass only records the baseline and reports nothing.
            if (!TextUtils.isEmpty(activity.lastCheckedStrJson) && !TextUtils.isEmpty(strJson)) {
                JSONObject currentJson = new JSONObject(strJson);
                JSONObject lastJson = new JSONObject(activity.lastCheckedStrJson);

                // A single source returning true is enough to set shouldPrint, and the later
                // checks still run.
                try {
                    if (activity.hasExpiredOrders(currentJson, lastJson, "weixin_eat_in")) {
                        shouldPrint = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (activity.hasExpiredOrders(currentJson, lastJson, "meituan")) {
                        shouldPrint = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (activity.hasExpiredOrders(currentJson, lastJson, "eleme")) {
                        shouldPrint = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This source is only checked when its settings are present.
                if (TakeOrderPushHandler.getTddSettings(context) != null) {
                    try {
                        if (activity.hasExpiredOrders(currentJson, lastJson, "tdd")) {
                            shouldPrint = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (SettingsRepository.getInstance(context).getWeiorderSettings().isWeixinOrderEnabled()) {
                    try {
                        if (activity.hasExpiredOrders(currentJson, lastJson, "weixin")) {
                            shouldPrint = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (preferencesManager.isKoubeiEnabled()) {
                    try {
                        if (activity.hasExpiredOrders(currentJson, lastJson, "koubei")) {
                            shouldPrint = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The preferences are closed before the next run is scheduled, and each run opens a fresh
        // manager.
        preferencesManager.close();

        // The current snapshot becomes the baseline for the next comparison, even when parsing
        // failed above.
        activity.lastCheckedStrJson = strJson;
        // Re-posts this same runnable with a 60000 ms delay, so the check repeats once a minute
        // whether or not anything expired.
        activity.getContentView().postDelayed(this, 60000L);

        if (shouldPrint) {
            Log.d("tag", "here should be print");
            BaseLayout output = new WeightedLayout();
            output.addAligned(activity.getString(R.string.print_content_order_due_tip), 3, 0);
            for (int i = 0; i < 5; i++) {
                output.addLine("");
            }
            // The sound player is created on first need and then reused from the activity.
            if (activity.sound == null) {
                activity.sound = new SoundPlayer(activity);
            }
            activity.sound.play(R.raw.sound_new_orders);
        }
    }
}
