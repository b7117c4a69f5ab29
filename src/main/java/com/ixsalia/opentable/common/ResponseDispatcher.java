/*
 * Routes a network response to whichever listener EventDispatcher has registered for the request's
 * code and start time, and the code picks the create, edit or settle handler. When no listener is
 * found, the response is handled as unmatched and an intent asks for the data area to refresh. In
 * both cases the completion callback then receives the response's success flag.
 */
package com.ixsalia.opentable.common;

import android.content.Intent;

import app.pay.EventDispatcher;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.Range;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.util.StringUtils;

import org.json.JSONException;

final class ResponseDispatcher implements ResponseHandler {

    final Range request;
    /**
     * 请求完成之后的回调
     */
    final CompletionCallback callback;

    ResponseDispatcher(Range request, CompletionCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void handleResponse(NetworkResponse response) throws JSONException, TableOperationException {
        // The request code string is parsed into the int key used both for the listener lookup and
        // for the switch.
        int code = StringUtils.parseInt(request.code);
        Object listener = EventDispatcher.getInstance().findListener(code, request.startTime);
        if (listener != null) {
            // A registered listener whose code is not 2002, 2007 or 3004 gets no handling, but the
            // callback below still runs.
            switch (code) {
                case 2002:
                    OpenTableUtils.handleCreateOrderResponse(response, (TableOperationCallback) listener, request);
                    break;
                case 2007:
                    OpenTableUtils.handleEditOrderResponse(response, listener, request);
                    break;
                case 3004:
                    OpenTableUtils.handleSettleOrderResponse(response, (CompletionCallback) listener, request);
                    break;
            }
        } else {
            OpenTableUtils.handleUnmatchedResponse(request.startTime, code);
            RootApplication.getApplication().sendBroadcast(new Intent("pos_activity_change_data_area"));
        }

        // Runs only after the handler returns, so an exception from a handler means the callback
        // is not told.
        callback.onComplete(response.success);
    }
}
