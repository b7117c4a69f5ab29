package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.tableop.DialogHost;

/**
 * Any successful add, update or remove reloads the tables with the current list; a failed one
 * leaves the list untouched.
 */
class TableRefreshListener implements DialogHost.TableLoadCallback {
    final PosActivityTableAdapter tableAdapter;

    TableRefreshListener(PosActivityTableAdapter tableAdapter) {
        this.tableAdapter = tableAdapter;
    }

    @Override
    public void onTableAdded(boolean isSuccess, TableEntity tableEntity) {
        if (isSuccess) {
            tableAdapter.presenter.loadTables(tableAdapter.currentTables);
        }
    }

    @Override
    public void onTableUpdated(boolean isSuccess, TableEntity tableEntity) {
        if (isSuccess) {
            tableAdapter.presenter.loadTables(tableAdapter.currentTables);
        }
    }

    @Override
    public void onTableRemoved(boolean isSuccess, TableEntity tableEntity) {
        if (isSuccess) {
            tableAdapter.presenter.loadTables(tableAdapter.currentTables);
        }
    }
}
