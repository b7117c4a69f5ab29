/*
 * Click listener that cancels its ChoiceDialog, whichever view was clicked.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

class SimpleListCancelClickListener implements View.OnClickListener {
    final ChoiceDialog dialog;

    SimpleListCancelClickListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
