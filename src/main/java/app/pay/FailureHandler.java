/*
 * Routes each delivered message to the coordinator's onFailureMessage, on the Looper of the thread
 * that constructed this handler.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;

class FailureHandler extends Handler {
	final PayCoordinator coordinator;

	FailureHandler(PayCoordinator coordinator) {
		this.coordinator = coordinator;
	}

	@Override
	public void handleMessage(Message message) {
		coordinator.onFailureMessage(message);
	}
}
