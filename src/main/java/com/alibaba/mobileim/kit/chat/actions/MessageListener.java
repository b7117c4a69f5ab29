package com.alibaba.mobileim.kit.chat.actions;

import im.sdk.core.message.ConversationManagerListener;

/**
 * Keeps the presenter it was built with and overrides nothing.
 */
class MessageListener implements ConversationManagerListener {

	final ChatPresenter2 presenter;

	MessageListener(ChatPresenter2 presenter) {
		this.presenter = presenter;
	}
}
