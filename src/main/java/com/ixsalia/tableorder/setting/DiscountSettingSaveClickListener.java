/*
 * Click handler that saves the discount settings through the activity's save method, without
 * checking for changes first.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;

class DiscountSettingSaveClickListener implements View.OnClickListener {
    final DiscountSettingActivity activity;

    DiscountSettingSaveClickListener(DiscountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
