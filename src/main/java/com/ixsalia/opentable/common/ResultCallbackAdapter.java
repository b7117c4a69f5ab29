/*
 * Passes a response's success flag to the callback, like NetworkResponseAdapter, but when the
 * callback is null the response is simply ignored.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.network.NetworkResponse;

final class ResultCallbackAdapter implements ResponseHandler {
    final CompletionCallback callback;

    ResultCallbackAdapter(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleResponse(NetworkResponse networkResponse) throws TableOperationException {
        if (this.callback != null) {
            this.callback.onComplete(networkResponse.success);
        }
    }
}
