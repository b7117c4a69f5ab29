/*
 * Runs one requestPending round, then reposts itself on the activity's handler after activity.time
 * milliseconds. Rounds repeat until its callbacks are removed.
 */
package com.ixsalia.meituan.test;

class PendingLoopRunnable implements Runnable {
    final MeituanTestActivity activity;

    PendingLoopRunnable(MeituanTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.serverTest.requestPending();
        activity.handler.postDelayed(this, activity.time);
    }
}
