/*
 * A Runnable that sets the given Dispatcher's textActive field back to false each time it runs.
 */
package com.alibaba.mobileim.kit.chat.actions;

class ResetFlagTask implements Runnable {
	final Dispatcher presenter;

	ResetFlagTask(Dispatcher presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.textActive = false;
	}
}
