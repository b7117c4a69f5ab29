/*
 * On click, opens the fragment's time picker for the left business-hours field by passing that
 * field's view to showTimePicker, then showing the picker.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class LeftTabClickListener implements View.OnClickListener {
    private final WeshopInfoFragment fragment;

    LeftTabClickListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTimePicker(fragment.content.businessHoursLayout.tvLeft.getView());
        fragment.timePicker.show();
    }
}
