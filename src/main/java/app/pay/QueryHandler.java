/*
 * Routes each delivered message to the coordinator's onQueryMessage, on the Looper of the thread
 * that constructed this handler.
 */
package app.pay;

import android.os.Handler;
import android.os.Message;

class QueryHandler extends Handler {
	final PayCoordinator coordinator;

	QueryHandler(PayCoordinator coordinator) {
		this.coordinator = coordinator;
	}

	@Override
	public void handleMessage(Message message) {
		coordinator.onQueryMessage(message);
	}
}
