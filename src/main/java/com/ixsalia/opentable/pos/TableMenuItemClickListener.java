/*
 * Handles a pick from a table's action menu by matching the picked label against the adapter's
 * label fields and dispatching to the presenter or the adapter. The table comes from the object
 * attached to the menu dialog, so the dialog must be an ArraySelectDialog.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;

class TableMenuItemClickListener implements SelectDialog.OnSelectListener<CharSequence> {
    final PosActivityTableAdapter tableAdapter;

    TableMenuItemClickListener(PosActivityTableAdapter tableAdapter) {
        this.tableAdapter = tableAdapter;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CharSequence item) {
        TableEntity tableEntity = (TableEntity) ((ArraySelectDialog) dialog).getObject();
        // Nothing happens when no tables are loaded, no table is attached, or the table is in
        // state 0.
        if (tableAdapter.currentTables == null || tableEntity == null || tableEntity.getState() == 0) {
            return;
        }
        // Whole table is handled before the number check below, so it never asks for a number.
        if (item.equals(tableAdapter.wholeTableLabel)) {
            tableAdapter.presenter.handleWholeTable(tableEntity);
            return;
        }
        // With more than one number entity, the action is deferred to a number dialog that
        // receives the picked label.
        if (tableEntity.getNumberEntities().size() > 1) {
            tableAdapter.showNumberSelectDialog(item, tableEntity);
            return;
        }
        // A label that matches none of these does nothing.
        if (item.equals(tableAdapter.edit)) {
            tableAdapter.presenter.editTable(tableEntity);
        } else if (item.equals(tableAdapter.emptyTableLabel)) {
            // Here -1 is passed because the table has at most one number entity.
            tableAdapter.confirmEmptyTable(tableEntity, -1);
        } else if (item.equals(tableAdapter.checkoutLabel)) {
            tableAdapter.presenter.checkout(tableEntity, -1);
        }
    }
}
