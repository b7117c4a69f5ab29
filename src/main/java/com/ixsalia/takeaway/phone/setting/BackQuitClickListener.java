/*
 * Clicking runs the change screen's beforeQuit step rather than finishing the activity directly.
 */
package com.ixsalia.takeaway.phone.setting;

import android.view.View;

class BackQuitClickListener implements View.OnClickListener {
    final PhoneChangeActivity activity;

    BackQuitClickListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.beforeQuit();
    }
}
