/*
 * Main-thread step of CallbackBridge that draws one TaskInfo copy into the bridge's view when
 * ThreadUtil runs it.
 */
package com.ixsalia.print.diagnose;

class UiUpdateRunnable implements Runnable {
    final CallbackBridge bridge;
    final TaskInfo info;

    UiUpdateRunnable(CallbackBridge bridge, TaskInfo info) {
        this.bridge = bridge;
        this.info = info;
    }

    @Override
    public void run() {
        this.bridge.view.showInfo(this.info);
    }
}
