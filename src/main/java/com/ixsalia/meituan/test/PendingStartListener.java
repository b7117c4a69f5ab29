/*
 * On click, reads the request count and interval from the activity's fields and schedules the
 * first pending-orders round.
 */
package com.ixsalia.meituan.test;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class PendingStartListener implements View.OnClickListener {
    final MeituanTestActivity activity;

    PendingStartListener(MeituanTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int count = ToastUtil.parseInt(activity.etCount.getText().toString());
        // Seconds typed in etTime become milliseconds, so "5" gives 5000. This one value is the
        // delay before the first round and between later rounds.
        activity.time = ToastUtil.parseInt(activity.etTime
                .getText().toString()) * 1000;
        activity.serverTest.setRequestCount(count);
        activity.handler.postDelayed(activity.pendingRunnable,
                activity.time);
    }
}
