/*
 * Runs on the UI thread with the result handed over by OpenTableSyncCallback. On success it sends
 * two broadcasts, the disconnection one through the application and the data-area one through the
 * activity, and then lets the activity finish its success handling; on failure it shows a short
 * failure toast and hides the waiting dialog.
 */
package com.ixsalia.tableorder.pos.hold;

import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;

class OpenTableSyncDataRunnable implements Runnable{
    final OpenTableSyncCallback callback;
    final boolean success;
    OpenTableSyncDataRunnable(OpenTableSyncCallback callback,boolean success){
        this.callback=callback;
        this.success=success;
    }
    @Override
    public void run() {
        if (success) {
            RootApplication.getApplication().sendBroadcast(new Intent("pos_activity_network_disconnection"));
            callback.activity.sendBroadcast(new Intent("pos_activity_change_data_area"));
            callback.activity.handleDataSuccessAfter();
        } else {
            Toast.makeText(callback.activity, R.string.pos_product_batch_fail, Toast.LENGTH_SHORT).show();
            callback.activity.hideWaitingDialog();
        }
    }
};
