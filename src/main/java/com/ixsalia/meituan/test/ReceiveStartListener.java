/*
 * On click, reads the count, the interval and the shop id from the activity's fields and schedules
 * the first receive round.
 */
package com.ixsalia.meituan.test;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class ReceiveStartListener implements View.OnClickListener {
    final MeituanTestActivity activity;

    ReceiveStartListener(MeituanTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int count = ToastUtil.parseInt(activity.etCount.getText().toString());
        // Seconds become milliseconds, so "5" gives 5000. This is used both as the first delay and
        // as the repeat delay.
        activity.time = ToastUtil.parseInt(activity.etTime
                .getText().toString()) * 1000;
        // The shop id is stored before any round starts, because each ReceiveRequestTask reads it
        // when it runs.
        activity.serverTest.setShopId(ToastUtil.parseInt(activity.etShopid
                .getText().toString()));
        activity.serverTest.setRequestCount(count);
        activity.handler.postDelayed(activity.receiveRunnable,
                activity.time);
    }
}
