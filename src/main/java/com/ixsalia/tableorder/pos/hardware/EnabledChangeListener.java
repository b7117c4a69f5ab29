/*
 * Copies the enabled checkbox state into the activity's setting and redraws, so the connection
 * rows hide or appear at once.
 */
package com.ixsalia.tableorder.pos.hardware;

import com.ixsalia.ui.ImageCheckBox;

class EnabledChangeListener implements ImageCheckBox.OnCheckedChangeListener {
    final CustomerDisplaySettingActivity activity;

    EnabledChangeListener(CustomerDisplaySettingActivity activity) {this.activity = activity;}

    @Override
    public void onCheckedChanged(ImageCheckBox cb, boolean isChecked) {
        activity.setting.setEnabled(isChecked);
        activity.setValues(activity.setting);
    }
}
