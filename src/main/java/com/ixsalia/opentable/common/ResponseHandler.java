/*
 * Handles a network response; implementations may fail with JSON parsing or table operation
 * exceptions.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.network.NetworkResponse;

import org.json.JSONException;

public interface ResponseHandler {
    void handleResponse(NetworkResponse response) throws JSONException, TableOperationException;
}
