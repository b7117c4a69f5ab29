package com.ixsalia.message;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

import objectstorage.model.DeleteResponse;
import objectstorage.model.ObjectIdentifier;

/**
 * A read message is dispatched to the listeners of its topic once its object is deleted, so a
 * message is handled once; when the delete fails it stays in the bucket and comes again with the
 * next poll.
 */
class MessageDeleteCallback implements OSSCompletedCallback<ObjectIdentifier, DeleteResponse> {
    private static final String TAG = "MessageDeleteCallback";

    final MessageManager messageManager;
    final String type;
    final String content;

    MessageDeleteCallback(MessageManager messageManager, String type, String content) {
        this.messageManager = messageManager;
        this.type = type;
        this.content = content;
    }

    @Override
    public void onSuccess(ObjectIdentifier request, DeleteResponse result) {
        messageManager.dispatch(type, content);
    }

    @Override
    public void onFailure(ObjectIdentifier request, ClientException clientException, ServiceException serviceException) {
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            Log.e(TAG, request.getObjectKey() + ": " + serviceException);
        }
    }
}
