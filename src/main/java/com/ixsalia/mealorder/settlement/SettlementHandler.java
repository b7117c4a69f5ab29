/*
 * Handler bound to the looper of the thread that creates it. A message whose what is 0 hides
 * progress and prints through printInMainThread; other codes only reach the base handler.
 */
package com.ixsalia.mealorder.settlement;

import android.os.Handler;
import android.os.Message;

class SettlementHandler extends Handler {
    final SettlementActivity activity;

    SettlementHandler(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            activity.hideProgress();
            activity.printInMainThread();
        }
    }
}
