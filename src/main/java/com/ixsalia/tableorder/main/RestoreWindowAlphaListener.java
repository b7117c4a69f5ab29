/*
 * When the popup window closes, sets the activity window's alpha to 1, so the screen behind
 * returns to full opacity.
 */
package com.ixsalia.tableorder.main;

import android.view.WindowManager;
import android.widget.PopupWindow;

class RestoreWindowAlphaListener implements PopupWindow.OnDismissListener {
    final TableOrderActivity activity;

    RestoreWindowAlphaListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = 1f;
        activity.getWindow().setAttributes(wl);
    }
}
