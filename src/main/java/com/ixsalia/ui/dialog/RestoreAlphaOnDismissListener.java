/*
 * Dismiss listener that puts an activity's window back to full opacity after a popup closes.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

final class RestoreAlphaOnDismissListener implements PopupWindow.OnDismissListener {
    // Holds a strong reference to the activity.
    final Activity activity;

    RestoreAlphaOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Finishing activities are skipped. Otherwise alpha returns from the 0.5 that MessagePopup
        // sets to 1.0.
        if (activity != null && !activity.isFinishing()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        }
    }
}
