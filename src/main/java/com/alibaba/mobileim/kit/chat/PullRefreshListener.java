/*
 * Answers a pull-to-refresh by posting a new ChattingRefreshTask to the fragment's handler with a
 * 200 ms delay, rather than doing the work inside the callback.
 */
package com.alibaba.mobileim.kit.chat;

import com.alibaba.mobileim.fundamental.widget.refreshlist.RefreshListView;

class PullRefreshListener implements RefreshListView.OnRefreshListener {

    final ChattingFragment chattingFragment;

    PullRefreshListener(ChattingFragment chattingFragment) {
        this.chattingFragment = chattingFragment;
    }

    @Override
    public void onRefresh() {
        chattingFragment.handler.postDelayed(new ChattingRefreshTask(this), 200);
    }
}
