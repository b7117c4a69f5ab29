/*
 * Same as LeftTimeClickListener but for the end-time view tvRight, aiming the shared picker before
 * showing it.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class RightTimeClickListener implements View.OnClickListener {
    final BusinessHoursLayout businessHoursLayout;

    RightTimeClickListener(BusinessHoursLayout businessHoursLayout) {
        this.businessHoursLayout = businessHoursLayout;
    }

    @Override
    public void onClick(View view) {
        businessHoursLayout.showTimePicker(businessHoursLayout.tvRight.getView());
        businessHoursLayout.timePicker.show();
    }
}
