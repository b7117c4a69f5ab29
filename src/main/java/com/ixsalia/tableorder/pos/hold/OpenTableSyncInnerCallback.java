/*
 * Completion callback for OpenTableSyncThread: posts the result to the activity's UI thread as an
 * OpenTableSyncResultRunnable, reaching the activity through the thread's field.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;

class OpenTableSyncInnerCallback implements CompletionCallback{
    final OpenTableSyncThread thread;
    OpenTableSyncInnerCallback(OpenTableSyncThread thread){
        this.thread=thread;
    }
    @Override
    public void onComplete(boolean success) throws TableOperationException {
        thread.activity.runOnUiThread(new OpenTableSyncResultRunnable(this,success));
    }
};
