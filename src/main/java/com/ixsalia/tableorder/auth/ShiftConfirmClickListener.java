/*
 * Closes the current shift on confirmation. It stops message requests, resets table and shift
 * state, logs whether the report was viewed first, marks the day closed, optionally prints the
 * day-close report and returns to the main screen.
 */
package com.ixsalia.tableorder.auth;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import app.core.handover.ShiftHelper;
import app.core.shift.ShiftControl;
import app.pay.stats.ClickLogger;

import com.ixsalia.common.init.AppInitializer;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

/**
 * 确认交班的点击事件监听
 */
class ShiftConfirmClickListener implements View.OnClickListener {
    private final ShiftActivity activity;

    ShiftConfirmClickListener(ShiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageHelper.stopRequestService();
        OpenTableUtils.reset();
        ShiftHelper.prepare(activity);
        ShiftControl.clearCache();
        ShiftControl.resetState();

        // ShiftReportClickListener sets isClickReport, so the logged text tells whether the shift
        // report was opened before confirming.
        String reportMsg = ShiftActivity.isClickReport ? "先看统计、再交班" : "直接交班";
        ClickLogger.logClick(activity, reportMsg);
        activity.shiftInformation.reset();

        // 交班完成跳转回首页
        Intent intent = new Intent(activity, AppInitializer.getMainClass(activity));

        // 设置已经交班
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(activity);
        manager.setDayClosedFlag(true);
        manager.close();

        // The print choice is read from the close switch inside the information area, and printing
        // runs before the main screen starts and this activity finishes.
        boolean isPrintClose = ((CheckBox) activity.findViewById(R.id.information)
                .findViewById(R.id.layout_close_switch)
                .findViewById(R.id.cb_close)).isChecked();
        if (isPrintClose) {
            activity.printDayClose();
        }

        activity.startActivity(intent);
        activity.finish();
    }
}
