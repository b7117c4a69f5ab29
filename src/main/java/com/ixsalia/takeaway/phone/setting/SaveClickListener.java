/*
 * Clicking saves the change screen directly, without the confirmation prompt that
 * ChangeConfirmCallback handles.
 */
package com.ixsalia.takeaway.phone.setting;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final PhoneChangeActivity activity;

    SaveClickListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
