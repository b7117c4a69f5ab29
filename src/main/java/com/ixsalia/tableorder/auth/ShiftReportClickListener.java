/*
 * Opens the shift details report after clearing the cached shift state. It also sets the static
 * isClickReport flag, which the confirm step later logs.
 */
package com.ixsalia.tableorder.auth;

import android.content.Intent;
import android.view.View;

import app.core.shift.ShiftControl;

import com.ixsalia.tableorder.report.ui.ShiftDetails;

/**
 * 查看交班报表的点击事件监听
 */
class ShiftReportClickListener implements View.OnClickListener {
    private final ShiftActivity activity;

    ShiftReportClickListener(ShiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShiftActivity.isClickReport = true;
        ShiftControl.clearCache();
        ShiftControl.resetState();

        Intent reportSellsIntent = new Intent(activity, ShiftDetails.class);
        activity.startActivity(reportSellsIntent);
    }
}
