/*
 * Click listener for the cancel button of the mail popup: it dismisses the PopupWindow given at
 * construction, whichever view was clicked.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final ScanOrderExportFragment fragment;
    final PopupWindow popupWindow;

    PopupDismissClickListener(ScanOrderExportFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
