/*
 * Clicking asks the order activity to swap in the fragment selected by index 1.
 */
package com.ixsalia.takeaway.phone.setting;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PhoneOrderActivity activity;

    TabClickListener(PhoneOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replaceFragment(1);
    }
}
