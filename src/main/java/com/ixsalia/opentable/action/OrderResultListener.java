package com.ixsalia.opentable.action;

import com.ixsalia.opentable.common.TableOperationCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.StringUtils;

class OrderResultListener implements TableOperationCallback {
    final String orderId;
    final TableOperationPresenter presenter;

    OrderResultListener(TableOperationPresenter tableOperationPresenter, String str) {
        this.presenter = tableOperationPresenter;
        this.orderId = str;
    }

    @Override // com.ixsalia.opentable.common.TableOperationCallback
    public void onResult(boolean z, String str) throws TableOperationException {
        if (z) {
            // On success the returned string is parsed as a numeric id and dispatched as request
            // type 1; the raw string is kept for the report.
            this.presenter.dispatchRequest(StringUtils.parseLong(str), 1, new MainThreadResultCallback(this, str));
        } else {
            ThreadUtil.runInMainThread(new FailedOrderRunnable(this, str));
        }
    }
}
