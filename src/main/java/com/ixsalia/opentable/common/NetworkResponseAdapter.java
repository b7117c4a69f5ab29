/*
 * Adapts a ResponseHandler to a CompletionCallback by passing on only the response's success flag.
 * The callback is called without a null check, so it must be non-null.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.network.NetworkResponse;

final class NetworkResponseAdapter implements ResponseHandler {
    final CompletionCallback callback;

    NetworkResponseAdapter(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleResponse(NetworkResponse networkResponse) throws TableOperationException {
        callback.onComplete(networkResponse.success);
    }
}
