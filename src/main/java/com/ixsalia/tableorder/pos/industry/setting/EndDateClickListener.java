/*
 * Opens a DateTimeDialog for the end of the sync time range, built with the pos_pos_SimpleDF_Day
 * string resource and bound to the fragment's endDatePicker text view. The chosen value reaches
 * the fragment through EndDateTimeSelectListener, which calls setEndTime.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.DateTimeDialog;

class EndDateClickListener implements View.OnClickListener {
    final SyncTimeFrameFragment fragment;

    EndDateClickListener(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.fragment = syncTimeFrameFragment;
    }

    public void onClick(View v) {
        DateTimeDialog endTimeDialog = new DateTimeDialog(this.fragment.mContext, RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDF_Day));
        endTimeDialog.setOnDateTimeSelectedListener(new EndDateTimeSelectListener(this));
        endTimeDialog.bindAndShow(this.fragment.endDatePicker);
    }
}
