package app.pay.cancel;

import app.payment.monitor.PayDialogCallback;

/**
 * Adds nothing of its own. CancelPayDialog gets onFinish and confirm through this interface.
 */
public interface CancelView extends PayDialogCallback {
}
