/*
 * Completion callback for a SettlementTask. On success it hands the task's built payload to the
 * task's order model; in every case it then reports a NetworkResponse with code 0 and an empty
 * message to the task's listener, if one is set.
 */
package com.ixsalia.mobileopentable.settlement;

import com.ixsalia.network.NetworkResponse;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;

/** 结算结果回调处理 */
class SettlementResultHandler implements CompletionCallback {

    final SettlementTask task;

    SettlementResultHandler(SettlementTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(boolean isSuccess) throws TableOperationException {
        if (isSuccess) {
            task.requestBuilder.handleOrderJson(task.payload);
        }

        if (task.listener != null) {
            task.listener.onResult(new NetworkResponse(isSuccess, 0, ""));
        }
    }
    
}
