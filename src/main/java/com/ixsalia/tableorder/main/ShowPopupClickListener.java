/*
 * Shows the dialog's popup just right of the clicked view: when the view's visible rect on screen
 * has right 300 and top 120, the popup goes to 305, 109.
 */
package com.ixsalia.tableorder.main;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final DiscountInputDialog dialog;

    ShowPopupClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Rect outRect = new Rect();
        v.getGlobalVisibleRect(outRect);
        int x = outRect.right;
        int y = outRect.top;
        dialog.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x + 5, y - 11);
    }
}
