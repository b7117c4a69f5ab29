/*
 * Stops all three loops by removing any pending posts of their runnables. Threads already started
 * still finish and report to ResultHandler.
 */
package com.ixsalia.meituan.test;

import android.view.View;

class StopListener implements View.OnClickListener {
    final MeituanTestActivity activity;

    StopListener(MeituanTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeCallbacks(activity.receiveRunnable);
        activity.handler.removeCallbacks(activity.pendingRunnable);
        activity.handler.removeCallbacks(activity.allRunnable);
    }
}
