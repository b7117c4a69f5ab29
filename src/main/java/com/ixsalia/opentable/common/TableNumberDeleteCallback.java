/*
 * Finishes a table-number deletion. It logs whether the refresh succeeded, passes the result to
 * the caller's callback if one was given, and then broadcasts either a network-disconnection event
 * or a data-area refresh, depending on the flag fixed at construction.
 */
package com.ixsalia.opentable.common;

import android.content.Intent;
import android.util.Log;

import com.ixsalia.basic.RootApplication;

final class TableNumberDeleteCallback implements com.ixsalia.opentable.common.CompletionCallback {
    final CompletionCallback callback;
    final boolean disconnection;

    TableNumberDeleteCallback(CompletionCallback callback, boolean disconnection) {
        this.callback = callback;
        this.disconnection = disconnection;
    }

    @Override
    public void onComplete(boolean success) throws TableOperationException {
        if (success) {
            Log.d("删除桌号信息后刷新数据", "成功");
        } else {
            Log.d("删除桌号信息后刷新数据", "失败");
        }

        // The caller is told the result before the broadcast goes out.
        if (this.callback != null) {
            this.callback.onComplete(success);
        }

        if (disconnection) {
            RootApplication.getApplication().sendBroadcast(new Intent("pos_activity_network_disconnection"));
        } else {
            RootApplication.getApplication().sendBroadcast(new Intent("pos_activity_change_data_area"));
        }
    }

}
