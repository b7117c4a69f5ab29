/*
 * Runnable that posts a HandlerRefreshTask to the presenter's handler, so the adapter notify runs
 * on that handler's thread.
 */
package com.alibaba.mobileim.kit.chat.actions;

class HandlerPostTask implements Runnable {
    final ChatPresenter.LoadCallback loadCallback;

    HandlerPostTask(ChatPresenter.LoadCallback loadCallback2) {
        this.loadCallback = loadCallback2;
    }

    @Override
    public void run() {
        this.loadCallback.presenter.handler.post(new HandlerRefreshTask(this));
    }
}
