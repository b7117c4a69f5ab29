/*
 * Touch listener that shows the ConfirmDialog's ss_ScrollView scroll bar. It returns false, so the
 * touch still reaches the scroll view.
 */
package com.ixsalia.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class OptionScrollTouchListener implements View.OnTouchListener {
    final ConfirmDialog dialog;

    OptionScrollTouchListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        dialog.ss_ScrollView.setVerticalScrollBarEnabled(true);
        return false;
    }
}
