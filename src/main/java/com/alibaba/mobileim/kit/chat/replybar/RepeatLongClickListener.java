/*
 * A long press starts the repeating backspace by posting pendingRunnable; returning false leaves
 * the long click unconsumed.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.View;

class RepeatLongClickListener implements View.OnLongClickListener {

    final ReplyBar replyBar;

	RepeatLongClickListener(ReplyBar replyBar) {
		this.replyBar = replyBar;
	}

	@Override
	public boolean onLongClick(View v) {
		replyBar.handler.post(replyBar.pendingRunnable);
		return false;
	}

}
