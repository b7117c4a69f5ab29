/*
 * Main-thread handler for area initialisation. It passes the success flag to
 * initAreaTableNetAfter, then sets the presenter's timer finished and hides the waiting dialog, in
 * that order.
 */
package com.ixsalia.opentable.pos;

class InitAreaRunnable implements Runnable {
    final InitAreaCallback initAreaCallback;
    final boolean success;

    InitAreaRunnable(InitAreaCallback initAreaCallback, boolean success) {
        this.initAreaCallback = initAreaCallback;
        this.success = success;
    }

    @Override
    public void run() {
        // 区域初始化结果回调
        initAreaCallback.presenter.callback.initAreaTableNetAfter(success);
        initAreaCallback.presenter.timer.setFinished(true);
        initAreaCallback.presenter.hideWaitingDialog();
    }
}
