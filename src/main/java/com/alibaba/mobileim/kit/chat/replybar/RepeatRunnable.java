/*
 * Deletes one character, then reposts pendingRunnable every 50 ms, so it repeats until it is
 * removed on release or cancel.
 */
package com.alibaba.mobileim.kit.chat.replybar;

class RepeatRunnable implements Runnable {

    final ReplyBar replyBar;

	RepeatRunnable(ReplyBar replyBar) {
		this.replyBar = replyBar;
	}

	@Override
	public void run() {
        replyBar.sendBackspace();
		replyBar.handler.postDelayed(replyBar.pendingRunnable, 50L);
	}
}
