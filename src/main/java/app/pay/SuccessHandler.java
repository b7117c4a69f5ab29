/*
 * Routes each delivered message to the coordinator's onSuccessMessage, on the Looper of the thread
 * that constructed this handler.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;

class SuccessHandler extends Handler {
	final PayCoordinator coordinator;

	SuccessHandler(PayCoordinator coordinator) {
		this.coordinator = coordinator;
	}

	@Override
	public void handleMessage(Message message) {
		coordinator.onSuccessMessage(message);
	}
}
