package com.ixsalia.tableorder.pos.industry.setting;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DateTimeDialog;

class EndDateTimeSelectListener implements DateTimeDialog.DateTimeSelectListener {
    final /* synthetic */ EndDateClickListener this$1;

    EndDateTimeSelectListener(EndDateClickListener endDateClickListener) {
        this.this$1 = endDateClickListener;
    }

    /**
     * Only a confirmed choice reaches the fragment, through setEndTime.
     */
    @Override // com.ixsalia.ui.dialog.DateTimeDialog.DateTimeSelectListener
    public void onDateTimeSet(TextView dateTimeTextView, String desc, long millSecond) {
        this.this$1.this$0.setEndTime(desc, millSecond);
    }

    /**
     * Intermediate values while scrolling are ignored. This method returns false for every value.
     */
    @Override // com.ixsalia.ui.dialog.DateTimeDialog.DateTimeSelectListener
    public boolean onDateTimeSelecting(TextView dateTimeTextView, String desc, long millSecond) {
        return false;
    }
}
