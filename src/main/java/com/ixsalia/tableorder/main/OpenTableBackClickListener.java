/*
 * Handles the back button on the open-table screen according to its mode. With new open-table
 * enabled, it clears the selection and table and reopens the open-table dialog. In create or edit
 * mode, it either leaves directly or asks for confirmation.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class OpenTableBackClickListener implements View.OnClickListener {
    final TableOrderActivity owner;

    OpenTableBackClickListener(TableOrderActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.isNewOpenTableEnabled) {
            owner.selectedAdapter.clearItems();
            owner.setTableInfo(null);
            owner.showClickOpenTableDialog();

            return;
        }
        if (owner.isOpenTableCreate) {
            // Creating with nothing selected has nothing to lose, so the result is cancelled
            // without a dialog.
            if (owner.selectedAdapter.getSelectedItems().size() == 0) {
                owner.cancelResult();
            } else {
                owner.showOpenCreateExitDialog();
            }
        }
        if (owner.isOpenTableEdit) {
            int size = owner.selectedAdapter.getSelectedItems().size();
            // Edit is cancelled without asking only when items exist, the last one is selected and
            // none are returned; every other case shows the exit dialog.
            if (size != 0
                    && (size <= 0 || owner.selectedAdapter.getSelectedItems().get(size - 1).isSelected())) {
                if (!(owner.selectedAdapter.getReturnedItems().size() > 0)) {
                    owner.editOpenTableCancel();
                    return;
                }
            }
            owner.showOpenCreateExitDialog();
        }

    }
}
