package com.ixsalia.ui.dialog;

import android.view.View;

class ListPopupCancelClickListener implements View.OnClickListener {
    final ListPopupWindow2 popup;

    ListPopupCancelClickListener(ListPopupWindow2 popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.cancel();
    }
}
