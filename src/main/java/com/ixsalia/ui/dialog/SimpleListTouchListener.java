/*
 * Touch listener that shows the ChoiceDialog list's scroll bar. It returns false, so the list
 * still receives the touch.
 */
package com.ixsalia.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class SimpleListTouchListener implements View.OnTouchListener {
    final ChoiceDialog dialog;

    SimpleListTouchListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        dialog.ss_listview.setVerticalScrollBarEnabled(true);
        return false;
    }
}
