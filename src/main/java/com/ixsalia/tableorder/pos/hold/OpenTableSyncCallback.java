/*
 * Posts the sync result to the activity's UI thread as an OpenTableSyncDataRunnable, so its Toast,
 * broadcasts and dialog handling run there whatever thread calls onComplete.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;

class OpenTableSyncCallback implements CompletionCallback{
    final OpenTableSettingActivity activity;
    OpenTableSyncCallback(OpenTableSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onComplete(boolean success) throws TableOperationException {
        activity.runOnUiThread(new OpenTableSyncDataRunnable(this,success));
    }
};
