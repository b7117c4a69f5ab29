/*
 * Empty MessageFilter implementation holding a presenter reference; it overrides nothing.
 */
package com.alibaba.mobileim.kit.chat.actions;

import app.message.MessageFilter;

class MessageEventStub implements MessageFilter {
    final ChatPresenter presenter;

    MessageEventStub(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }
}
