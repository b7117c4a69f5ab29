/*
 * Click listener that cancels the ItemClickChoiceDialog it was built with, whichever view was
 * clicked.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

class ListPopupCancelClickListener implements View.OnClickListener {
    final ItemClickChoiceDialog popup;

    ListPopupCancelClickListener(ItemClickChoiceDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.cancel();
    }
}
