/*
 * Points the layout's time picker at the start-time view tvLeft via showTimePicker, then shows it;
 * the picker must be aimed before show.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class LeftTimeClickListener implements View.OnClickListener {
    final BusinessHoursLayout businessHoursLayout;

    LeftTimeClickListener(BusinessHoursLayout businessHoursLayout) {
        this.businessHoursLayout = businessHoursLayout;
    }

    @Override
    public void onClick(View view) {
        businessHoursLayout.showTimePicker(businessHoursLayout.tvLeft.getView());
        businessHoursLayout.timePicker.show();
    }
}
