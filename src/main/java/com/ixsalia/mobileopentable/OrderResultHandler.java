/*
 * Shows each message's obj as a short Toast over the activity. obj must be non-null, because its
 * toString is taken unconditionally.
 */
package com.ixsalia.mobileopentable;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OrderResultHandler extends Handler {

    final OrderResultActivity activity;

    OrderResultHandler(OrderResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
