/*
 * Forwards the result of the order reload that follows a sync to the callback held by the
 * OrderMessageHandler that started it.
 */
package com.ixsalia.opentable.common;

class RefreshCallbackAdapter implements CompletionCallback {
    final OrderMessageHandler handler;

    RefreshCallbackAdapter(OrderMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success) throws TableOperationException {
        handler.callback.onComplete(success);
    }
}
