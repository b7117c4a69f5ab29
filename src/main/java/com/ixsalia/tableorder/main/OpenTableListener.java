/*
 * Passes open-table presenter callbacks on to the order screen. A cleared order resets local order
 * data, hides the open-table view and sets the button state to 1. An updated order empties the
 * selected list. Both cases refresh just that table in the table adapter, while a bulk load
 * replaces all tables at once.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.ArrayList;

class OpenTableListener implements com.ixsalia.opentable.pos.OpenTablePresenter.OpenTableCallback {
    final TableOrderActivity activity;

    OpenTableListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTableOrderCleared(AreaEntity area) {
        activity.clearOpenTableOrderData();
        activity.orderOpenTable.setVisibility(View.GONE);
        activity.openTableButtonStateChange(1);
        //更新餐台
        activity.tableAdapter.updateTable(area);
    }

    @Override
    public void onTableOrderUpdated(AreaEntity area) {
        //更新已点
        activity.selectedAdapter.clearItems();
        //更新餐台
        activity.tableAdapter.updateTable(area);
    }

    @Override
    public void onTableOrdersLoaded(ArrayList<AreaEntity> areas) {
        activity.tableAdapter.setTables(areas);
    }

    @Override
    public void queryAreaList() {
        // Local order data is cleared before the area list is queried again, so the new query
        // starts from an empty order.
        activity.clearOpenTableOrderData();
        activity.queryAreaList();
    }
}
