/*
 * Validates and applies the custom start and end times picked in a DateTimeDialog for the report
 * screen. Each date view's tag holds that view's time in milliseconds as a Long, and the listener
 * reads the other end of the range from that tag. Times are checked while the user is choosing;
 * once a time is set, the range is written into startEndDateEntity, the views are updated, and the
 * data is reloaded.
 */
package com.ixsalia.tableorder.report.ui;

import android.text.format.Time;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.util.ToastUtil;

class DateRangeListener implements DateTimeDialog.DateTimeSelectListener {
    final ReportRoot.DateRangeHolder dateRange;

    DateRangeListener(ReportRoot.DateRangeHolder dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    public boolean onDateTimeSelecting(TextView view, String dateTimeText, long dateTime) {
        long startTime;
        long endTime;
        if (view == dateRange.reportRoot.tvStartDate) {
            startTime = dateTime;
            endTime = (long) dateRange.reportRoot.tvEndDate.getTag();
        } else if (view == dateRange.reportRoot.tvEndDate) {
            startTime = (long) dateRange.reportRoot.tvStartDate.getTag();
            endTime = dateTime;
        } else {
            return false;
        }
        if (endTime < startTime) {
            ToastUtil.show(dateRange.reportRoot, R.string.pos_report_time_custom_error);
            return true;
        }
        return false;
    }

    @Override
    public void onDateTimeSet(TextView view, String dateTimeText, long dateTime) {
        long startTime;
        long endTime;
        String startTimeText;
        String endTimeText;
        if (view == dateRange.reportRoot.tvStartDate) {
            startTime = dateTime;
            startTimeText = dateTimeText;
            endTime = (long) dateRange.reportRoot.tvEndDate.getTag();
            // Only the picked side arrives with text, so the other side's text is rebuilt from its
            // tag using reportRoot.format.
            Time tmpTime = new Time();
            tmpTime.set(endTime);
            endTimeText = tmpTime.format(dateRange.reportRoot.format);
        } else if (view == dateRange.reportRoot.tvEndDate) {
            // the end of the range covers the whole selected minute
            endTime = dateTime + 59999L;
            endTimeText = dateTimeText;
            startTime = (long) dateRange.reportRoot.tvStartDate.getTag();
            Time tmpTime = new Time();
            tmpTime.set(startTime);
            startTimeText = tmpTime.format(dateRange.reportRoot.format);
        } else {
            return;
        }
        // Sets the date type index to 5 and refreshes the date buttons with selectDateButton
        // before the range is stored.
        dateRange.reportRoot.timeTypeIndex = 5;
        dateRange.reportRoot.onChangeDateButton(dateRange.reportRoot.selectDateButton);

        // All four fields and isShow are set before setDateToView and showData run.
        dateRange.reportRoot.startEndDateEntity.endTime = endTime;
        dateRange.reportRoot.startEndDateEntity.startTime = startTime;
        dateRange.reportRoot.startEndDateEntity.endTimeText = endTimeText;
        dateRange.reportRoot.startEndDateEntity.startTimeText = startTimeText;
        dateRange.reportRoot.startEndDateEntity.isShow = true;

        dateRange.reportRoot.setDateToView(startTime, endTime, startTimeText, endTimeText);
        dateRange.reportRoot.showData();
    }
}
