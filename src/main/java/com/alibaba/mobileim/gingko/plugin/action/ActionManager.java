/*
 * Entry point for running an ActionCall. dispatch either runs it inline or hands it to an
 * ActionRunnable on a new thread, which calls back into runAction. runAction configures the
 * executor and passes the URI, silence flag and extra on.
 */
package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Context;
import android.text.TextUtils;

public class ActionManager {
	private static JsObjectRegistry registry = JsObjectRegistry.getInstance();
	/**
	 * The executor is built over the process-wide JsObjectRegistry, so every manager sees the same
	 * registered objects.
	 */
	private ActionExecutor executor = new ActionExecutor(new ActionRouter(registry));

	private ActionManager() {
	}

	final void runAction(ActionCall action, ActionCallback callback) {
		Context context = action.getContext();
		// A null context leaves the executor's previous context in place.
		if (context != null) {
			executor.setContext(context);
		}
		String url = action.getUri();
		// An empty URI returns without calling the callback.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (callback == null) {
			// With no callback a resolved intent could not be handed back, so it is launched
			// instead.
			action.setSilent(false);
		}
		executor.callAction(url, callback, action.isSilent(), action.getExtra());
	}


	public static synchronized ActionManager getInstance() {
		// Each call builds a new manager and executor.
		return new ActionManager();
	}

	public void dispatch(ActionCall action, ActionCallback callback) {
		if (action.isAsync()) {
			// The callback then runs on that worker thread.
			new Thread(new ActionRunnable(this, action, callback)).start();
		} else {
			runAction(action, callback);
		}
	}

}
