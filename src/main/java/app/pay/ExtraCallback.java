/*
 * Implements ResultCallback by forwarding each result string unchanged to the coordinator's
 * onExtraResult hook.
 */
package app.pay;

import app.pay.callback.ResultCallback;

class ExtraCallback implements ResultCallback {
	final PayCoordinator coordinator;

	ExtraCallback(PayCoordinator coordinator) {
		this.coordinator = coordinator;
	}

	@Override
	public void onResult(String result) {
		coordinator.onExtraResult(result);
	}
}
