/*
 * Shows or hides the limit type and limit amount rows, together with their divider lines, when the
 * limitation switch on PrivilegeLimitActivity is toggled.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ImageCheckBox;

/**
 * 限额开关的点击事件监听器
 */
class LimitSwitchListener implements ImageCheckBox.OnCheckedChangeListener {
    private final PrivilegeLimitActivity activity;

    LimitSwitchListener(PrivilegeLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox buttonView, boolean isChecked) {
        if (isChecked) {
            activity.findViewById(R.id.line1).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.line2).setVisibility(View.VISIBLE);
            activity.mLimitType.setVisibility(View.VISIBLE);
            activity.mLimitAmount.setVisibility(View.VISIBLE);

            // Turning the switch on refills both rows from the activity's loaded entity, so values
            // typed before the switch was last turned off are replaced by the stored ones.
            activity.setLimitTypeAndAmount();
        } else {
            activity.findViewById(R.id.line1).setVisibility(View.GONE);
            activity.findViewById(R.id.line2).setVisibility(View.GONE);
            activity.mLimitType.setVisibility(View.GONE);
            activity.mLimitAmount.setVisibility(View.GONE);
        }
    }
}
