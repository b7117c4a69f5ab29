/*
 * Posted when cancelTable fails in the close flow; it hides the progress view and does nothing
 * else.
 */
package com.ixsalia.opentable.tableop;

class PostCancelRunnable implements Runnable {

    final CheckoutCallback checkoutCallback;

    PostCancelRunnable(CheckoutCallback checkoutCallback) {
        this.checkoutCallback = checkoutCallback;
    }

    @Override
    public void run() {
        checkoutCallback.tableOperator.view.setProgressVisible(false);
    }
}
