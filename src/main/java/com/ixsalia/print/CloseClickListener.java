/*
 * Each click on the attached view dismisses the single PrinterHelpDialog instance given at
 * construction.
 */
package com.ixsalia.print;

import android.view.View;

/**
 * Closes the printer help dialog.
 */
class CloseClickListener implements View.OnClickListener {
    final PrinterHelpDialog dialog;

    CloseClickListener(PrinterHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
