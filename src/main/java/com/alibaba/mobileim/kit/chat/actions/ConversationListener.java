/*
 * A MessageFilter that holds only the Dispatcher passed to its constructor.
 */
package com.alibaba.mobileim.kit.chat.actions;

import app.message.MessageFilter;

class ConversationListener implements MessageFilter {

	final Dispatcher presenter;

	ConversationListener(Dispatcher presenter) {
		this.presenter = presenter;
	}

}
