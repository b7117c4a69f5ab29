/*
 * Runnable that selects the chat list's last row now, then repeats the selection 150 ms later
 * through ListBottomScrollTask.
 */
package com.alibaba.mobileim.kit.chat;

class ScrollToBottomTask implements Runnable {
    final ChattingFragment fragment;

    ScrollToBottomTask(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
        fragment.listView.postDelayed(new ListBottomScrollTask(this), 150);
    }
}
