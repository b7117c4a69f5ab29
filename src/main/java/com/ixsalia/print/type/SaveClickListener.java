/*
 * Forwards a click on the bound view to PrinterEditActivity.saveEditAndExit; it keeps no state
 * apart from the activity.
 */
package com.ixsalia.print.type;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    SaveClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        editActivity.saveEditAndExit();
    }
}
