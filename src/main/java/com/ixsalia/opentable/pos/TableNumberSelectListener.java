/*
 * Handles a pick in the number dialog shown for a table with several number entities. The action
 * label picked earlier (selectedItem) decides what position means. For edit, position indexes the
 * number entities directly. For the other actions, position 0 is the whole table and later
 * positions are shifted by one. The chosen entity is written into the table before the presenter
 * or the adapter is called.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.ui.dialog.SelectDialog;

class TableNumberSelectListener implements SelectDialog.OnSelectListener<CharSequence> {
    final PosActivityTableAdapter tableAdapter;
    final CharSequence selectedItem;
    final CharSequence editItem;
    final TableEntity table;
    final CharSequence moveItem;
    final CharSequence checkoutItem;

    TableNumberSelectListener(PosActivityTableAdapter tableAdapter, CharSequence selectedItem, CharSequence editItem, TableEntity table, CharSequence moveItem, CharSequence checkoutItem) {
        this.tableAdapter = tableAdapter;
        this.selectedItem = selectedItem;
        this.editItem = editItem;
        this.table = table;
        this.moveItem = moveItem;
        this.checkoutItem = checkoutItem;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CharSequence item) {
        // Edit lists only the number entities, so no offset is applied.
        if (selectedItem.equals(editItem)) {
            table.setNumberEntity(table.getNumberEntities().get(position));
            tableAdapter.presenter.editTable(table);
            return;
        }
        // The first entry stands for the whole table, the rest map to the number entities
        long numberID;
        if (position == 0) {
            numberID = -1;
        } else {
            // With numbers 5 and 8, position 2 picks index 1 and gives numberID 8. Position 0
            // leaves the table's number entity unchanged.
            numberID = table.getNumberEntities().get(position - 1).getTableNumber();
            table.setNumberEntity(table.getNumberEntities().get(position - 1));
        }
        // A label other than move or checkout still sets the number entity but triggers no action.
        if (selectedItem.equals(moveItem)) {
            tableAdapter.confirmEmptyTable(table, numberID);
        } else if (selectedItem.equals(checkoutItem)) {
            tableAdapter.presenter.checkout(table, numberID);
        }
    }
}
