/*
 * Main-thread delivery of the area list to queryAreaListAfter, followed by marking the presenter's
 * timer finished and hiding the waiting dialog. The list is never null, because QueryAreaCallback
 * substitutes an empty one.
 */
package com.ixsalia.opentable.pos;

import java.util.ArrayList;

class QueryAreaRunnable implements Runnable {
    final QueryAreaCallback queryAreaCallback;
    final ArrayList areaList;

    QueryAreaRunnable(QueryAreaCallback queryAreaCallback, ArrayList areaList) {
        this.queryAreaCallback = queryAreaCallback;
        this.areaList = areaList;
    }

    @Override
    public void run() {
        queryAreaCallback.presenter.callback.queryAreaListAfter(areaList);
        queryAreaCallback.presenter.timer.setFinished(true);
        queryAreaCallback.presenter.hideWaitingDialog();
    }
}
