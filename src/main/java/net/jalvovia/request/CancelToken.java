/*
 * Tracks a request call and a cancelled flag; both fields are volatile, so a write on one thread
 * is visible to readers on others.
 */
package net.jalvovia.request;

import client.RequestCall;

public class CancelToken {

    private volatile RequestCall call;
    private volatile boolean isCancelled;

    public CancelToken() {
    }

    public void setCall(RequestCall call) {
        this.call = call;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

}
