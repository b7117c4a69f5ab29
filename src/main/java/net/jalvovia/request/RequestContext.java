/*
 * Bundles the state of one request: the typed request and Settings2 given at construction, a
 * response filled in later through setResponse, a CancelToken of its own and a callback.
 */
package net.jalvovia.request;

import lib.app.sdk.core.http.callback.Callback;
import lib.app.sdk.core.http.callback.Response;
import objectstorage.model.BaseRequest;

import client.Settings2;

public class RequestContext<T extends BaseRequest> {

    private T request;
    private Settings2 settings;
    private Response response;
    /**
     * Created eagerly, so getCancelToken never returns null and each context gets a separate
     * token.
     */
    private CancelToken cancelToken = new CancelToken();
    private Callback callback;

    public RequestContext(Settings2 settings, T request) {
        this.settings = settings;
        this.request = request;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public T getRequest() {
        return request;
    }

    public CancelToken getCancelToken() {
        return cancelToken;
    }

    public Settings2 getSettings() {
        return settings;
    }

    /**
     * Returns null until setResponse has been called.
     */
    public Response getResponse() {
        return response;
    }

    public Callback getCallback() {
        return callback;
    }

}
