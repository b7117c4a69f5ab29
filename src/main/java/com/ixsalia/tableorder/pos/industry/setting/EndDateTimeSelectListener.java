/*
 * Forwards a confirmed end date and time from the DateTimeDialog to
 * SyncTimeFrameFragment.setEndTime, reaching the fragment through the click listener that created
 * it.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DateTimeDialog;

class EndDateTimeSelectListener implements DateTimeDialog.DateTimeSelectListener {
    final EndDateClickListener clickListener;

    EndDateTimeSelectListener(EndDateClickListener endDateClickListener) {
        this.clickListener = endDateClickListener;
    }

    @Override
    public void onDateTimeSet(TextView dateTimeTextView, String desc, long millSecond) {
        this.clickListener.fragment.setEndTime(desc, millSecond);
    }

    @Override
    public boolean onDateTimeSelecting(TextView dateTimeTextView, String desc, long millSecond) {
        // Returns false for every in-progress selection; only a confirmed value reaches the
        // fragment.
        return false;
    }
}
