/*
 * Base class for a payment flow: a subclass implements the abstract hooks, and the adapter objects
 * held in fields forward poller results and handler messages to them. start() hands the status
 * poller the parameters, URL and startCallback, so its reply reaches onStartResult. The Handler
 * fields use no-argument constructors during construction, so a coordinator must be built on a
 * thread that has a Looper.
 */
package app.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.pay.callback.ResultCallback;
import app.payment.monitor.PayStatusPoller;

import java.util.HashMap;

public abstract class PayCoordinator {
	private PayOptions options;
	Context context;
	protected OrderConfig order;

	public PayCoordinator(Context context, PayOptions options,
			OrderConfig orderConfig) {
		this.options = options;
		this.context = context;
		pinger = PayStatusPoller.getInstance();
		this.order = orderConfig;
	}

	public void start(Context context, HashMap<String, String> params, String url) {
		pinger.reconfigure(context, params, url, startCallback);
	}

	public void stop() {
		pinger.stop();
	}

	public abstract void onPrepare();

	public abstract void onSuccessMessage(Message message);

	public abstract void onFailureMessage(Message message);

	public abstract void onTimeoutMessage(Message message);

	public abstract void onQueryMessage(Message message);

	public abstract void onStartResult(String result);

	public abstract void onPollResult(String result);

	public abstract void onExtraResult(String result);

	private PayStatusPoller pinger;
	/**
	 * Public so code outside the package can pass it on; the other adapters are package-private,
	 * reachable by classes like StartRunnable.
	 */
	public ResultCallback startCallback = new StartCallback(this);
	ResultCallback pollCallback = new PollCallback(this);
	Handler failureHandler = new FailureHandler(this);
	Handler successHandler = new SuccessHandler(this);
	ResultCallback extraCallback = new ExtraCallback(this);
	Handler queryHandler = new QueryHandler(this);
	Handler timeoutHandler = new TimeoutHandler(this);
}
