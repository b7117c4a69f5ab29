/*
 * Handles the reply to the table-number request made by pinTable. On success, the returned id
 * string is parsed to a long and sent as a type-1 sync request; on failure, FailedOrderRunnable
 * reports it on the main thread.
 */
package com.ixsalia.opentable.action;

import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.StringUtils;

class OrderResultListener implements TableOperationCallback {
    /**
     * Table number the request was made for, echoed back in onDetailResult.
     */
    final String tableNumber;
    final TableOperationPresenter presenter;

    OrderResultListener(TableOperationPresenter tableOperationPresenter, String tableNumber) {
        this.presenter = tableOperationPresenter;
        this.tableNumber = tableNumber;
    }

    @Override
    public void onResult(boolean success, String id) throws TableOperationException {
        if (success) {
            this.presenter.dispatchRequest(StringUtils.parseLong(id), 1, new MainThreadResultCallback(this, id));
        } else {
            ThreadUtil.runInMainThread(new FailedOrderRunnable(this, id));
        }
    }
}
