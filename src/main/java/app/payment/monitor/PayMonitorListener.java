/*
 * A marker type that joins the poller's start, stop and configure contract to PayStatusListener.
 */
package app.payment.monitor;

import app.pay.callback.PayStatusListener;

public interface PayMonitorListener extends PayStatusListener {
}
