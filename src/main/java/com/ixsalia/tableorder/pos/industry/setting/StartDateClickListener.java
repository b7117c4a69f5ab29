/*
 * Opens a DateTimeDialog for the start of the sync time range, built with the pos_pos_SimpleDF_Day
 * string resource and bound to the fragment's date_picker text view. The selection returns to the
 * fragment through StartDateTimeSelectListener, which calls setStartTime.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.DateTimeDialog;

class StartDateClickListener implements View.OnClickListener {
    final SyncTimeFrameFragment fragment;

    StartDateClickListener(SyncTimeFrameFragment syncTimeFrameFragment) {
        this.fragment = syncTimeFrameFragment;
    }

    public void onClick(View v) {
        DateTimeDialog startTimeDialog = new DateTimeDialog(this.fragment.mContext, RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDF_Day));
        startTimeDialog.setOnDateTimeSelectedListener(new StartDateTimeSelectListener(this));
        startTimeDialog.bindAndShow(this.fragment.date_picker);
    }
}
