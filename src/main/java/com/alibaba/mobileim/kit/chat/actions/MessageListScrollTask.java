/*
 * Runnable that clears the presenter's list view only while the initial load has not finished;
 * otherwise it does nothing.
 */
package com.alibaba.mobileim.kit.chat.actions;

class MessageListScrollTask implements Runnable {
    final ChatPresenter presenter;

    MessageListScrollTask(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override
    public void run() {
        if (!presenter.initialLoaded) {
            presenter.mListView.onClear();
        }
    }
}
