/*
 * Touch listener that shows the vertical scroll bar of the popup's ss_listview.
 */
package com.ixsalia.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class ListPopupTouchListener implements View.OnTouchListener {
    final ItemClickChoiceDialog popup;

    ListPopupTouchListener(ItemClickChoiceDialog popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        popup.ss_listview.setVerticalScrollBarEnabled(true);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles it.
        return false;
    }
}
