/*
 * Runs ActionManager.runAction on a worker thread for asynchronous dispatch.
 */
package com.alibaba.mobileim.gingko.plugin.action;

class ActionRunnable implements Runnable {
	final ActionManager manager;
	final ActionCall action;
	final ActionCallback callback;

	ActionRunnable(ActionManager manager, ActionCall action, ActionCallback callback) {
		this.manager = manager;
		this.action = action;
		this.callback = callback;
	}

	@Override
	public void run() {
		manager.runAction(action, callback);
	}
}
