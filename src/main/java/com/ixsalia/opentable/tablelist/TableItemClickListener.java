/*
 * Routes a tap on a table row by the list's mode. In select mode, only tables whose state is 0 are
 * passed to the adapter. Otherwise the edit dialog opens, but only when bEditOpenTable is set.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.opentable.common.entity.TableEntity;

class TableItemClickListener implements AdapterView.OnItemClickListener {
    final TableList tableList;

    TableItemClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TableEntity itemAtPosition = (TableEntity) adapterView.getItemAtPosition(position);
        if (itemAtPosition == null) {
            return;
        }
        // Outside select mode, with editing off, the tap does nothing.
        if (!this.tableList.isSelectTable) {
            if (!this.tableList.bEditOpenTable) {
                return;
            }
            this.tableList.showTableDialog(itemAtPosition);
        } else if (itemAtPosition.getState() == 0) {
            this.tableList.tableAdapter.onTableClick(itemAtPosition);
        }
    }
}
