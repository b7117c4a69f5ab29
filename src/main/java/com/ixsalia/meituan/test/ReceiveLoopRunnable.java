/*
 * Runs one requestReceive round, then reposts itself on the activity's handler after activity.time
 * milliseconds. Rounds repeat until its callbacks are removed.
 */
package com.ixsalia.meituan.test;

class ReceiveLoopRunnable implements Runnable {
    final MeituanTestActivity activity;

    ReceiveLoopRunnable(MeituanTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.serverTest.requestReceive();
        activity.handler.postDelayed(this, activity.time);
    }
}
