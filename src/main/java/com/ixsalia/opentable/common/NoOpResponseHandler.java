/*
 * A ResponseHandler that ignores every response and never throws.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.network.NetworkResponse;

final class NoOpResponseHandler implements ResponseHandler {

    @Override
    public void handleResponse(NetworkResponse response) throws TableOperationException {
    }
}
