/*
 * Runnable that asks the chat fragment's adapter to notify its views, so a refresh can be posted
 * and run later.
 */
package com.alibaba.mobileim.kit.chat;

class AdapterRefreshTask implements Runnable {
    final ChattingFragment fragment;

    AdapterRefreshTask(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyAdapter();
    }
}
