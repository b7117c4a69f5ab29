package com.ixsalia.print.type;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * The prompt shown when the area screen is left with unsaved ticks: confirming saves them and
 * closes.
 */
class AreaIgnoreExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final KitchenAreaIgnoreActivity activity;

    AreaIgnoreExitDialogListener(KitchenAreaIgnoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.onButtonSaveClick();
    }
}
