/*
 * Implements ResultCallback by forwarding each result string unchanged to the coordinator's
 * onPollResult hook.
 */
package app.pay;

import app.pay.callback.ResultCallback;

class PollCallback implements ResultCallback {
	final PayCoordinator coordinator;

	PollCallback(PayCoordinator coordinator) {
		this.coordinator = coordinator;
	}

	@Override
	public void onResult(String result) {
		coordinator.onPollResult(result);
	}
}
