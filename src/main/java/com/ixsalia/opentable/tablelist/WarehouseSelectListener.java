/*
 * Callback from the table dialogs that refreshes TableList after a change. On success, a table
 * being selected or updated jumps the area list to that table's warehouse; a change to the table
 * list reloads it. Every failure is ignored.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.tableop.DialogHost;

class WarehouseSelectListener implements DialogHost.TableLoadCallback {
    final TableList tableList;

    WarehouseSelectListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onWarehouseSelected(boolean success, TableEntity tableEntity) {
        if (success) {
            // The warehouse id is turned into a string to match the adapter's area ids, and that
            // position is clicked to switch area and reload.
            this.tableList.performItemClickInTypeListView(tableList.areaAdapter.getAreaPosition(tableEntity.getWarehouseID() + ""));
        }
    }

    @Override
    public void onWarehouseUpdated(boolean success, TableEntity tableEntity) {
        if (success) {
            this.tableList.performItemClickInTypeListView(tableList.areaAdapter.getAreaPosition(tableEntity.getWarehouseID() + ""));
        }
    }

    @Override
    public void onTableListChanged(boolean success, TableEntity tableEntity) {
        if (success) {
            // A changed list is simply queried again, keeping the current area.
            this.tableList.queryTableList();
        }
    }
}
