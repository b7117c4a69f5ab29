/*
 * Opens a 24-hour time picker preset to the stored backup hour and minute; a new
 * BackUpSetting.TimeSetListener handles the chosen time.
 */
package com.ixsalia.tableorder.backup;

import android.app.TimePickerDialog;
import android.view.View;

import com.ixsalia.util.IxsaliaPreferenceManager;

class TimePickClickListener implements View.OnClickListener {

    final BackUpSetting setting;

    TimePickClickListener(BackUpSetting setting) {
        this.setting = setting;
    }

    //设置监听事件
    public void onClick(View v) {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(setting);
        // TimeSetListener is an inner class, so it is created through the setting instance and can
        // reach that instance's fields.
        setting.timeSetListener = setting.new TimeSetListener();
        setting.mHour = ixsaliaPreferenceManager.getHour();
        setting.mMinute = ixsaliaPreferenceManager.getMinute();
        new TimePickerDialog(setting,
                setting.timeSetListener,
                setting.mHour, setting.mMinute, true
        ).show();
    }
}
