/*
 * Runs one requestAll round, then reposts itself on the activity's handler after activity.time
 * milliseconds. Rounds repeat until its callbacks are removed.
 */
package com.ixsalia.meituan.test;

class AllLoopRunnable implements Runnable {
    final MeituanTestActivity activity;

    AllLoopRunnable(MeituanTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.serverTest.requestAll();
        activity.handler.postDelayed(this, activity.time);
    }
}
