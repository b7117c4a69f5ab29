/*
 * Forwards a click on the copies layout to the take-away settings activity's handler, whatever
 * view was clicked.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;

class LayoutCopiesClickListener implements View.OnClickListener {
    final SettingTakeAwayActivity activity;

    LayoutCopiesClickListener(SettingTakeAwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onLayoutCopiesClick();
    }
}
