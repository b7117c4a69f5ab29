/*
 * On click, opens the fragment's time picker for the right business-hours field by passing that
 * field's view to showTimePicker, then showing the picker.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class RightTabClickListener implements View.OnClickListener {
    private final WeshopInfoFragment fragment;

    RightTabClickListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTimePicker(fragment.content.businessHoursLayout.tvRight.getView());
        fragment.timePicker.show();
    }
}
