/*
 * Clicking the attached view triggers the activity's standard back handling, as if the device back
 * key were pressed.
 */
package com.ixsalia.takeaway.phone.setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhoneOrderActivity activity;

    BackClickListener(PhoneOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
