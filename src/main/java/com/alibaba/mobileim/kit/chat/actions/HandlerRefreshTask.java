/*
 * Runnable posted by HandlerPostTask; it reaches the presenter through the load callback and
 * requests a delayed adapter notify.
 */
package com.alibaba.mobileim.kit.chat.actions;

class HandlerRefreshTask implements Runnable {
    final HandlerPostTask postTask;

    HandlerRefreshTask(HandlerPostTask handlerPostTask) {
        this.postTask = handlerPostTask;
    }

    @Override
    public void run() {
        postTask.loadCallback.presenter.adapter.notifyAdapterDelayed();
    }
}
