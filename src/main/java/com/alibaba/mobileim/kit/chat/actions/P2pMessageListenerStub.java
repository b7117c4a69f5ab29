package com.alibaba.mobileim.kit.chat.actions;

import app.message.MessageFilter;

/**
 * Empty MessageFilter implementation that only holds the presenter.
 */
class P2pMessageListenerStub implements MessageFilter {
    final ChatPresenter presenter;

    P2pMessageListenerStub(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }
}
