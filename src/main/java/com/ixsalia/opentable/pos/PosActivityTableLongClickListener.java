/*
 * Long-press handler for the table grid that decides which action menu a table gets. It reads the
 * adapter's shared state (loaded tables, the two excluded entries, the boss flag and the menu
 * labels). It then builds a fresh menu dialog through the adapter, stores it back in the adapter's
 * menuDialog field and shows it for the pressed table.
 */
package com.ixsalia.opentable.pos;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.entity.TableEntity;

class PosActivityTableLongClickListener implements AdapterView.OnItemLongClickListener {
    final PosActivityTableAdapter tableAdapter;

    PosActivityTableLongClickListener(PosActivityTableAdapter tableAdapter) {
        this.tableAdapter = tableAdapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // While no tables are loaded, the press is not consumed.
        if (tableAdapter.currentTables == null) {
            return false;
        }
        TableEntity selectedTableEntity = (TableEntity) parent.getItemAtPosition(position);
        // A table with a pending message shows that message instead of a menu when messages are
        // enabled, and the press stays unconsumed.
        if (selectedTableEntity.isExistMessage() && OpenTableUtils.isTableMessageEnabled()) {
            tableAdapter.showTableMessage(selectedTableEntity);
            return false;
        }
        // The two excluded entries are matched by identity, not equality, and get no menu.
        if (selectedTableEntity == tableAdapter.excludedEntity || selectedTableEntity == tableAdapter.otherExcludedEntity) {
            return false;
        }
        // A table in state 0 consumes the press without showing any menu.
        if (selectedTableEntity.getState() == 0) {
            return true;
        }
        tableAdapter.menuDialog.setSelectedIndex(1);
        Log.e("PosActivityTableAdaptergetOrderType", selectedTableEntity.getOrderType() + "");
        // Order type 3 gets only edit, plus empty table when that feature is on, with no checkout
        // or whole-table entries.
        if (selectedTableEntity.getOrderType() == 3) {
            if (OpenTableUtils.isEmptyTableEnabled()) {
                tableAdapter.menuDialog = tableAdapter.createMenuDialog(new CharSequence[][]{new CharSequence[]{tableAdapter.edit, tableAdapter.emptyTableLabel}});
            } else {
                tableAdapter.menuDialog = tableAdapter.createMenuDialog(new CharSequence[][]{new CharSequence[]{tableAdapter.edit}});
            }
            tableAdapter.menuDialog.showWith(selectedTableEntity);
        } else {
            // Other order types get checkout, whole table and edit. Empty table is added only for
            // a boss user with the feature enabled: a boss with it off gets three items, a boss
            // with it on gets four. The array is also kept in the adapter's menuItems field.
            tableAdapter.menuItems = (tableAdapter.bBoss && OpenTableUtils.isEmptyTableEnabled())
                    ? new CharSequence[]{tableAdapter.checkoutLabel, tableAdapter.wholeTableLabel, tableAdapter.edit, tableAdapter.emptyTableLabel}
                    : new CharSequence[]{tableAdapter.checkoutLabel, tableAdapter.wholeTableLabel, tableAdapter.edit};
            Log.e("PosActivityTableAdapterselectionGroup2", tableAdapter.menuItems.length + "");
            tableAdapter.menuDialog = tableAdapter.createMenuDialog(new CharSequence[][]{tableAdapter.menuItems});
            tableAdapter.menuDialog.showWith(selectedTableEntity);
        }
        // Every path that shows a menu consumes the long press.
        return true;
    }
}
