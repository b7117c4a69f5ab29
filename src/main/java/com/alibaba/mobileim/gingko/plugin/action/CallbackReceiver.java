/*
 * Delivers the ActionTransActivity result broadcast to the executor's pending callback, then
 * unregisters itself.
 */
package com.alibaba.mobileim.gingko.plugin.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallbackReceiver extends BroadcastReceiver {
	final ActionExecutor executor;

	CallbackReceiver(ActionExecutor executor) {
		super();
		this.executor = executor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action_callback")) {
			Object data = intent.getExtras().get("callback_data");
			// The request code defaults to 0 when the broadcast carries none.
			int requestCode = intent.getIntExtra("callback_code", 0);
			if (data != null && data instanceof Intent) {
				Intent resultIntent = (Intent) data;
				if (executor.mCallback != null) {
					executor.mCallback.onResult(requestCode, resultIntent);
				}
				// Only a result carrying an Intent clears the callback; the null-data branch
				// leaves it set.
				executor.mCallback = null;
			} else if (executor.mCallback != null) {
				executor.mCallback.onResult(requestCode, null);
			}
		}
		// Unregistering runs after any broadcast reaches this receiver and uses the router's
		// context, the one it was registered on.
		if (executor.getRouter().getContext() != null) {
			executor.getRouter().getContext().unregisterReceiver(executor.mBroadcastReceiver);
		}
	}
}
