/*
 * Opens the cash box through the activity when the broadcast action is "action_openbox". Any other
 * action is ignored.
 */
package com.ixsalia.tableorder.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OpenBoxReceiver extends BroadcastReceiver {
    final TableOrderActivity activity;

    OpenBoxReceiver(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_openbox".equals(intent.getAction())) {
            activity.openCashBox();
        }
    }
}
