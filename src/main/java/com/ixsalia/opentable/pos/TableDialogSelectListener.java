/*
 * Choice handler for the table picker: it stores the chosen index and its table key in the dialog
 * and shows the matching name.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.ui.dialog.ChoiceDialog;

class TableDialogSelectListener implements ChoiceDialog.ChoiceListener {
    final TableSelectClickListener selectListener;

    TableDialogSelectListener(TableSelectClickListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onChoice(int index) {
        selectListener.dialog.selectedIndex = index;
        // tableKeys and tableNames are read with the same index, so that index must be valid for
        // both arrays.
        selectListener.dialog.selectedTableKey = selectListener.dialog.tableKeys[index];
        selectListener.dialog.tableNameView.setText(selectListener.dialog.tableNames[index]);
    }
}
