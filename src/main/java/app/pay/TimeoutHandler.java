/*
 * Routes each delivered message to the coordinator's onTimeoutMessage, on the Looper of the thread
 * that constructed this handler.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
	final PayCoordinator coordinator;

	TimeoutHandler(PayCoordinator coordinator) {
		this.coordinator = coordinator;
	}

	@Override
	public void handleMessage(Message message) {
		coordinator.onTimeoutMessage(message);
	}
}
