/*
 * The callback start() gives the poller, forwarding each result string unchanged to onStartResult.
 */
package app.pay;

import app.pay.callback.ResultCallback;

class StartCallback implements ResultCallback {
	final PayCoordinator coordinator;

	StartCallback(PayCoordinator coordinator) {
		this.coordinator = coordinator;
	}

	@Override
	public void onResult(String result) {
		coordinator.onStartResult(result);
	}
}
