/*
 * Second step of ScrollToBottomTask: selects the last list row again, reaching the list through
 * that task's fragment.
 */
package com.alibaba.mobileim.kit.chat;

class ListBottomScrollTask implements Runnable {
    final ScrollToBottomTask scrollTask;

    ListBottomScrollTask(ScrollToBottomTask scrollToBottomTask) {
        this.scrollTask = scrollToBottomTask;
    }

    @Override
    public void run() {
        scrollTask.fragment.listView.setSelection(scrollTask.fragment.listView.getCount() - 1);
    }
}
