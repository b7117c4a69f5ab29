package com.alibaba.mobileim.kit.chat.actions;

/**
 * When run, it sets the presenter's textActive back to false.
 */
class ResetFlagTask implements Runnable {
	final ChatPresenter2 presenter;

	ResetFlagTask(ChatPresenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.textActive = false;
	}
}
