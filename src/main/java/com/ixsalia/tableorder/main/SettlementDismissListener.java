/*
 * When the settlement dialog is dismissed, it re-enables the dialog's buttons. If a secondary
 * screen presentation exists, it also resets that screen's image view.
 */
package com.ixsalia.tableorder.main;

import android.content.DialogInterface;

class SettlementDismissListener implements DialogInterface.OnDismissListener {
    final DiscountInputDialog dialog;

    SettlementDismissListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.setButtonsEnabled(true);
        if (this.dialog.dualScreenPresentation != null) {
            this.dialog.dualScreenPresentation.getImageManager().resetView();
        }
    }
}
