package com.ixsalia.message;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import objectstorage.model.ListObjectsRequest;
import objectstorage.model.ObjectListing;
import objectstorage.model.ObjectSummary;

/**
 * Result of listing the message objects of one topic: each listed object is downloaded (and then
 * deleted and dispatched by MessageManager), oldest first so messages arrive in the order they were
 * written.
 */
class MessageListCallback implements OSSCompletedCallback<ListObjectsRequest, ObjectListing> {
    private static final String TAG = "MessageListCallback";

    final MessageManager messageManager;
    final String type;
    /** When the listing was requested (System.currentTimeMillis). */
    final long date;

    MessageListCallback(MessageManager messageManager, String type, long date) {
        this.messageManager = messageManager;
        this.type = type;
        this.date = date;
    }

    @Override
    public void onSuccess(ListObjectsRequest request, ObjectListing result) {
        List<ObjectSummary> summaries = new ArrayList<>(result.getObjectSummaries());
        Log.d(TAG, type + ": " + summaries.size() + " message(s) listed in "
                + (System.currentTimeMillis() - date) + " ms");
        Collections.sort(summaries, new Comparator<ObjectSummary>() {
            @Override
            public int compare(ObjectSummary a, ObjectSummary b) {
                long left = a.getLastModified() == null ? 0 : a.getLastModified().getTime();
                long right = b.getLastModified() == null ? 0 : b.getLastModified().getTime();
                return left < right ? -1 : (left == right ? a.getKey().compareTo(b.getKey()) : 1);
            }
        });
        for (ObjectSummary summary : summaries) {
            messageManager.downloadMessage(type, summary.getKey());
        }
    }

    @Override
    public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
        // The next poll lists the topic again.
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            Log.e(TAG, type + ": " + serviceException);
        }
    }
}
