/*
 * UI-thread step of the OpenTableSyncThread path. On success it sends only the network
 * disconnection broadcast, without the data-area broadcast that OpenTableSyncDataRunnable adds,
 * then calls handleDataSuccessAfter; on failure it shows the batch-failure toast and hides the
 * waiting dialog.
 */
package com.ixsalia.tableorder.pos.hold;

import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class OpenTableSyncResultRunnable implements Runnable{
    final OpenTableSyncInnerCallback callback;
    final boolean success;
    OpenTableSyncResultRunnable(OpenTableSyncInnerCallback callback,boolean success){
        this.callback=callback;
        this.success=success;
    }
    @Override
    public void run() {
        if (success) {
            callback.thread.activity.sendBroadcast(
                    new Intent("pos_activity_network_disconnection"));
            callback.thread.activity.handleDataSuccessAfter();
        } else {
            Toast.makeText(callback.thread.activity,R.string.pos_product_batch_fail, Toast.LENGTH_SHORT).show();
            callback.thread.activity.hideWaitingDialog();
        }
    }
};
