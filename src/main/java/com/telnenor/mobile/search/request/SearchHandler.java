/*
 * Async client for search requests that passes each request and callback straight to the base
 * client.
 */
package com.telnenor.mobile.search.request;

import network.http.AsyncClient;
import network.http.AsyncRequest;

public class SearchHandler extends AsyncClient {

    @Override
    public void execute(AsyncRequest data, AsyncClient.Callback callback) {

        super.execute(data, callback);
    }
}
