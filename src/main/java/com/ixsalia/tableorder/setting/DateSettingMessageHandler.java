/*
 * Handler that turns message codes into text shown through activity.showError. Code 3 shows the
 * success string, codes 4 and 2 show failure strings, and any other code is ignored.
 */
package com.ixsalia.tableorder.setting;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.tableorder.R;

class DateSettingMessageHandler extends Handler {
    final DateSettingActivity activity;

    DateSettingMessageHandler(DateSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Success also goes through showError, so one display path serves both outcomes.
            case 3: {
                activity.showError(activity.getString(R.string.backup_del_success));
                break;
            }
            case 4: {
                activity.showError(activity.getString(R.string.pos_can_not_use_normally));
                break;
            }
            case 2: {
                activity.showError(activity.getString(R.string.pos_deleting_data_failed));
                break;
            }
        }
    }
}
