/*
 * A Runnable that sets the given Dispatcher's pictureActive field back to false each time it runs.
 */
package com.alibaba.mobileim.kit.chat.actions;

class ResetSendingTask implements Runnable {
	final Dispatcher presenter;

	ResetSendingTask(Dispatcher presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.pictureActive = false;
	}
}
