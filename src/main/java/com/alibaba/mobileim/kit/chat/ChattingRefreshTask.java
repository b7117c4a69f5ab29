/*
 * Runnable used by the pull-to-refresh listener that refreshes adapter items when possible, then
 * reloads messages through the presenter.
 */
package com.alibaba.mobileim.kit.chat;

class ChattingRefreshTask implements Runnable {
    final PullRefreshListener listener;

    ChattingRefreshTask(PullRefreshListener pullRefreshListener) {
        this.listener = pullRefreshListener;
    }

    @Override
    public void run() {
        // The adapter may not be set yet; the presenter reload runs either way.
        if (listener.fragment.adapter != null) {
            listener.fragment.adapter.refreshItems();
        }
        listener.fragment.presenter.reloadMessages();
    }
}
