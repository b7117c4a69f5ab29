/*
 * Forwards taps on the title bar's back button to the settings activity's onBackPressed, so
 * unsaved changes still prompt before leaving.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.view.View;

class BackListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity activity;

    BackListener(CustomerDisplaySettingActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
