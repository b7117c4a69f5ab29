/*
 * Empty MessageSyncCallback implementation that stores the presenter reference and overrides
 * nothing.
 */
package com.alibaba.mobileim.kit.chat.actions;

import app.message.MessageSyncCallback;

class MessageListenerStub implements MessageSyncCallback {
    final ChatPresenter presenter;

    MessageListenerStub(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }
}
