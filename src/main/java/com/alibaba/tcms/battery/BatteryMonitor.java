/*
 * Tracks whether the device is charging, through one eagerly created shared instance.
 * setApplication must be called first; it keeps only the first Application it gets, caches the
 * PowerManager and runs a single charging check.
 */
package com.alibaba.tcms.battery;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

public class BatteryMonitor {
    private static BatteryMonitor instance = new BatteryMonitor();
    static final String TAG = BatteryMonitor.class.getSimpleName();
    private static Application application;
    boolean charging;
    private static PowerManager powerManager;

    private final BroadcastReceiver receiver = new BatteryReceiver(this);

    private void checkChargingState() {
        if (null == application) {
            return;
        }
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering for the sticky battery broadcast also returns its latest Intent at once, so
        // the current state can be read now while the receiver gets later updates.
        Intent batteryStatus = application.registerReceiver(receiver, ifilter);

        if (null != batteryStatus) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Both charging and full count as charging; a missing extra gives -1, which reads as
            // not charging.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
        }
    }

    public static BatteryMonitor getInstance() {
        return instance;
    }

    public void setApplication(Application app) {
        if (application != null) {
            return;
        }
        if (application == null) {
            application = app;
        }
        if (powerManager == null) {
            powerManager = (PowerManager)app.getSystemService(Context.POWER_SERVICE);
        }
        checkChargingState();
    }
}
