package com.ixsalia.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

class ListPopupTouchListener implements View.OnTouchListener {
    final ListPopupWindow2 popup;

    ListPopupTouchListener(ListPopupWindow2 popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        popup.ss_listview.setVerticalScrollBarEnabled(true);
        return false;
    }
}
