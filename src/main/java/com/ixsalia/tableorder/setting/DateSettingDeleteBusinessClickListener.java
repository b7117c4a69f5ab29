/*
 * Handles a click by sending a custom event through MainSetting, then opening the activity's
 * delete dialog with type 1, where the delete-all listener passes 0.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;

import com.ixsalia.tableorder.pos.industry.setting.MainSetting;

class DateSettingDeleteBusinessClickListener implements View.OnClickListener {
    final DateSettingActivity activity;

    DateSettingDeleteBusinessClickListener(DateSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainSetting.sendCustomEvent(activity, "数据备份与删除", "com.ixsalia.milestone.DeleteAllBusinessDataDescription");
        activity.showDeleteDialog(1);
    }
}
