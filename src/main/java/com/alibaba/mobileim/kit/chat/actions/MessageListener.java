/*
 * A ConversationListener that adds nothing beyond holding the Dispatcher passed at construction.
 */
package com.alibaba.mobileim.kit.chat.actions;

import app.message.ConversationListener;

class MessageListener implements ConversationListener {

	final Dispatcher presenter;

	MessageListener(Dispatcher presenter) {
		this.presenter = presenter;
	}
}
