/*
 * When run, points the poller at ServerUrls.wxQueryUrl with the given parameters and the
 * coordinator's context and pollCallback, so replies reach onPollResult rather than onStartResult.
 */
package app.pay;

import app.payment.monitor.PayStatusPoller;

import com.ixsalia.pos.server.ServerUrls;

import java.util.HashMap;

class StartRunnable implements Runnable {
	final PayCoordinator session;
	final PayStatusPoller statusClient;
	final HashMap params;

	StartRunnable(PayCoordinator session, PayStatusPoller statusClient,
			HashMap params) {
		this.session = session;
		this.statusClient = statusClient;
		this.params = params;
	}

	@Override
	public void run() {
		statusClient.reconfigure(session.context, params,
				ServerUrls.wxQueryUrl, session.pollCallback);
	}
}
