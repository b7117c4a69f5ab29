/*
 * Empty ConversationManager implementation that keeps a presenter reference and overrides no
 * methods.
 */
package com.alibaba.mobileim.kit.chat.actions;

import app.conversation.manager.ConversationManager;

class ChatCallbackStub implements ConversationManager {
    final ChatPresenter presenter;

    ChatCallbackStub(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }
}
