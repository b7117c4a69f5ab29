/*
 * Forwards a confirmed start date and time from the DateTimeDialog to
 * SyncTimeFrameFragment.setStartTime, reaching the fragment through the click listener that
 * created it.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DateTimeDialog;

class StartDateTimeSelectListener implements DateTimeDialog.DateTimeSelectListener {
    final StartDateClickListener clickListener;

    StartDateTimeSelectListener(StartDateClickListener startDateClickListener) {
        this.clickListener = startDateClickListener;
    }

    @Override
    public void onDateTimeSet(TextView dateTimeTextView, String desc, long millSecond) {
        this.clickListener.fragment.setStartTime(desc, millSecond);
    }

    @Override
    public boolean onDateTimeSelecting(TextView dateTimeTextView, String desc, long millSecond) {
        // Returns false for every in-progress selection; only a confirmed value reaches the
        // fragment.
        return false;
    }
}
