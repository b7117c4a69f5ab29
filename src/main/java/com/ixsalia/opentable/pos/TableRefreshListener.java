package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.tableop.DialogHost;

/**
 * Any successful change of a table in the table dialog reloads the tables; a failed one
 * leaves the list untouched.
 */
class TableRefreshListener implements DialogHost.TableLoadCallback {
    final PosActivityTableAdapter tableAdapter;

    TableRefreshListener(PosActivityTableAdapter tableAdapter) {
        this.tableAdapter = tableAdapter;
    }

    @Override
    public void onWarehouseSelected(boolean isSuccess, TableEntity tableEntity) {
        if (isSuccess) {
            tableAdapter.presenter.reloadTables(false);
        }
    }

    @Override
    public void onWarehouseUpdated(boolean isSuccess, TableEntity tableEntity) {
        if (isSuccess) {
            tableAdapter.presenter.reloadTables(false);
        }
    }

    @Override
    public void onTableListChanged(boolean isSuccess, TableEntity tableEntity) {
        if (isSuccess) {
            tableAdapter.presenter.reloadTables(false);
        }
    }
}
