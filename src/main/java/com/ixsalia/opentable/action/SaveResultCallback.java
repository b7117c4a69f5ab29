/*
 * Receives the result of the type-2 sync started after a save and moves it to the main thread,
 * where SaveResultRunnable reports it through onSaved and hides the waiting dialog.
 */
package com.ixsalia.opentable.action;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.print.util.ThreadUtil;

class SaveResultCallback implements CompletionCallback {
    final EntitySaveCallback entityCallback;

    SaveResultCallback(EntitySaveCallback entitySaveCallback) {
        this.entityCallback = entitySaveCallback;
    }

    @Override
    public void onComplete(boolean success) throws TableOperationException {
        ThreadUtil.runInMainThread(new SaveResultRunnable(this, success));
    }
}
