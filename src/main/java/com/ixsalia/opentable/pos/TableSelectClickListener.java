/*
 * Click handler for the table field of the open-table dialog. It either starts a separate
 * table-picking activity for a result, or opens an in-dialog choice list whose picks are applied
 * by TableDialogSelectListener. The list opens only when the dialog already has table names.
 */
package com.ixsalia.opentable.pos;

import android.content.Intent;
import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

class TableSelectClickListener implements View.OnClickListener {
    final OpenTableDialog dialog;
    final Class targetActivity;

    TableSelectClickListener(OpenTableDialog dialog, Class targetActivity) {
        this.dialog = dialog;
        this.targetActivity = targetActivity;
    }

    @Override
    public void onClick(View view) {
        if (dialog.useTableActivity) {
            Intent intentOverTable = new Intent(dialog.mActivity, targetActivity);
            // The table id is boxed as a Long extra, and request code 102 lets the host activity
            // recognise the result.
            intentOverTable.putExtra("tableID", Long.valueOf(dialog.tableId));
            intentOverTable.putExtra("machineType", 1);
            dialog.hostActivity.startActivityForResult(intentOverTable, 102);
        } else {
            dialog.tvTitle.requestFocus();
            // Without loaded table names, no picker opens.
            if (dialog.tableNames != null) {
                dialog.tableDialog = new ChoiceDialog(dialog.mActivity, dialog.tableNames, new TableDialogSelectListener(this));
                // The dialog's current selection is preselected in the new list.
                dialog.tableDialog.setSelect(dialog.selectedIndex);
                dialog.tableDialog.show();
            }
        }
    }
}
