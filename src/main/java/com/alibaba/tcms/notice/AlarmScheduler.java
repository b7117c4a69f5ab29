/*
 * Delays a notification by setting a system alarm whose broadcast carries the NoticeData; on
 * delivery the receiver hands that data to NoticeManager.show. The first getInstance call fixes
 * the context, fetches AlarmManager and registers a non-exported receiver for the alarm action on
 * the application context. Later calls return the same instance, whatever context they pass.
 */
package com.alibaba.tcms.notice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.alibaba.tcms.RequestCodes;
import com.alibaba.tcms.util.Logger;

/**
 * 闹钟调度器
 */
public class AlarmScheduler {

    private static final String TAG = "b";

    private Context context;
    private AlarmManager alarmManager;
    private AlarmReceiver2 alarmReceiver;

    private AlarmScheduler() {

    }

    /**
     * Synchronized so two first calls cannot create two instances or register the receiver twice.
     */
    public synchronized static AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmScheduler();
            instance.context = context;
            instance.alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            instance.alarmReceiver = new AlarmReceiver2();
            IntentFilter filter = new IntentFilter();
            filter.addAction("alibaba.alarm.xpush.action");
            ContextCompat.registerReceiver(context.getApplicationContext(),
                    instance.alarmReceiver, filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        return instance;
    }

    private static AlarmScheduler instance = null;

    /**
     * time is wall-clock milliseconds, as RTC alarms use; RTC does not wake a sleeping device, so
     * delivery can wait until it wakes. Each call takes a fresh request code, so pending alarms
     * get distinct PendingIntents instead of replacing one another.
     */
    public void schedule(long time, NoticeData data) {
        Intent intent = new Intent("alibaba.alarm.xpush.action");
        // Limiting the broadcast to this package means only the app's own receiver gets it.
        intent.setPackage(context.getPackageName());
        intent.putExtra("xpush_notice_data", data);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                RequestCodes.nextRequestCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC, time, pendingIntent);
        Logger.info(TAG, "alarm setting data:" + data);
    }

    static class AlarmReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("alibaba.alarm.xpush.action".equals(action)) {
                // The data travels as a Serializable extra, which is why NoticeData implements
                // Serializable.
                NoticeData data = (NoticeData) intent
                        .getSerializableExtra("xpush_notice_data");
                NoticeManager.getInstance(context).show(data);
            }
        }

    }
}
