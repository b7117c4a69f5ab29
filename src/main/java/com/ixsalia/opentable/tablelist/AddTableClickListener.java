/*
 * Click handler that opens the table dialog in add mode, passing null to showTableDialog on the
 * TableList reached through the adapter.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

class AddTableClickListener implements View.OnClickListener {
    final TableList.TableAdapter tableAdapter;
    final TableList tableList;

    AddTableClickListener(TableList.TableAdapter tableAdapter, TableList tableList) {
        this.tableAdapter = tableAdapter;
        this.tableList = tableList;
    }

    @Override
    public void onClick(View view) {
        this.tableAdapter.tableList.showTableDialog(null);
    }
}
