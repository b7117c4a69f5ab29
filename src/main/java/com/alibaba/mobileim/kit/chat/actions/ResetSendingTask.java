package com.alibaba.mobileim.kit.chat.actions;

/**
 * When run, it sets the presenter's pictureActive back to false.
 */
class ResetSendingTask implements Runnable {
	final ChatPresenter2 presenter;

	ResetSendingTask(ChatPresenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.pictureActive = false;
	}
}
