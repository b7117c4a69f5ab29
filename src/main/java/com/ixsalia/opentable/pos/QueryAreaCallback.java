/*
 * Receives the loaded area list and replaces a null list with an empty one, so the main-thread
 * step never gets null. It then passes the list to QueryAreaRunnable on the main thread.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.AreaListCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.print.util.ThreadUtil;

import java.util.ArrayList;

/**
 * 查询区域
 */
class QueryAreaCallback implements AreaListCallback {
    final TableOrderPresenter presenter;

    QueryAreaCallback(TableOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTablesLoaded(ArrayList<AreaEntity> tableList) {
        if (tableList == null) {
            tableList = new ArrayList<>();
        }
        // The raw ArrayList matches the field type of QueryAreaRunnable.
        ArrayList finalAreaList = tableList;
        ThreadUtil.runInMainThread(new QueryAreaRunnable(this, finalAreaList));
    }
}
