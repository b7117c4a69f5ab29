/*
 * Second step of saving an area. Once the model reports on loading the table state, success
 * dispatches a type-2 sync request for the entity's id, and failure reports onSaved(false) on the
 * main thread.
 */
package com.ixsalia.opentable.action;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.print.util.ThreadUtil;

class EntitySaveCallback implements CompletionCallback {
    final AreaEntity entity;
    final TableOperationPresenter presenter;

    EntitySaveCallback(TableOperationPresenter tableOperationPresenter, AreaEntity areaEntity) {
        this.presenter = tableOperationPresenter;
        this.entity = areaEntity;
    }

    @Override
    public void onComplete(boolean success) throws TableOperationException {
        if (success) {
            // SaveResultCallback later carries this sync outcome to onSaved.
            this.presenter.dispatchRequest(this.entity.getId(), 2, new SaveResultCallback(this));
        } else {
            ThreadUtil.runInMainThread(new SaveFailureRunnable(this));
        }
    }
}
