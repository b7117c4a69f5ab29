package app.pay.cancel;

import app.payment.monitor.PayDialogCallback;

/**
 * Adds nothing of its own. CancelPayDialog gets closeDialog and confirm through this interface.
 */
public interface CancelView extends PayDialogCallback {
}
