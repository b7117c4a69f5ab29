/*
 * Runnable that ProgressBroadcastReceiver posts to hide one ProgressWheel after a delay. It also
 * holds the receiver, but its only action is setting the wheel to GONE.
 */
package com.alibaba.mobileim.kit.chat;

import android.view.View;

import com.alibaba.mobileim.fundamental.widget.ProgressWheel;

class ProgressHideTask implements Runnable {

    final ProgressBroadcastReceiver progressBroadcastReceiver;
    final ProgressWheel wheel;

    ProgressHideTask(ProgressBroadcastReceiver progressBroadcastReceiver,ProgressWheel wheel) {
        this.progressBroadcastReceiver = progressBroadcastReceiver;
        this.wheel = wheel;
    }

    @Override
    public void run() {
        wheel.setVisibility(View.GONE);
    }
}
