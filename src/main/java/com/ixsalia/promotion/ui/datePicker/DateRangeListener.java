/*
 * Validates and stores dates picked in a date-time dialog for the custom date dialog's range
 * panel. onDateTimeSelecting returns true, after an error toast, when a pick would put the end
 * before the start. onDateTimeSet writes the picked millis and text into the dialog's shared
 * DateSelectEntity: as begin or end time when the view belongs to a tagged pair, otherwise as the
 * single reference time.
 */
package com.ixsalia.promotion.ui.datePicker;

import android.widget.TextView;

import com.ixsalia.promotion.R;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.util.ToastUtil;

class DateRangeListener implements DateTimeDialog.DateTimeSelectListener {

    final CustomDateDialog.DateRangePanel dateRangePanel;

    DateRangeListener(CustomDateDialog.DateRangePanel dateRangePanel) {
        this.dateRangePanel = dateRangePanel;
    }

    // The dateDialogTag holds the pair of begin and end text views
    @Override
    public boolean onDateTimeSelecting(TextView view, String text, long millis) {
        if (view.getTag(R.id.dateDialogTag) != null) {
            long start;
            long end;
            // Index 0 of the pair is the begin view and index 1 the end view; the other view's
            // millis comes from its plain tag, so both must carry a Long there.
            if (view == ((TextView[]) view.getTag(R.id.dateDialogTag))[0]) {
                start = millis;
                end = (long) ((TextView[]) view.getTag(R.id.dateDialogTag))[1].getTag();
            } else if (view == ((TextView[]) view.getTag(R.id.dateDialogTag))[1]) {
                end = millis;
                start = (long) ((TextView[]) view.getTag(R.id.dateDialogTag))[0].getTag();
            } else {
                // A tagged view that is neither member of its pair is not checked.
                return false;
            }
            // Example: begin 1000 and a new end of 500 gives 500 < 1000, so the toast shows and
            // true is returned; equal values pass.
            if (end < start) {
                ToastUtil.showToast(dateRangePanel.customDateDialog.mContext, R.string.pos_report_time_custom_error);
                return true;
            }
        }
        // Views without the pair tag are single-date pickers and are never range-checked.
        return false;
    }

    @Override
    public void onDateTimeSet(TextView view, String text, long millis) {
        if (view.getTag(R.id.dateDialogTag) != null) {
            if (view == ((TextView[]) view.getTag(R.id.dateDialogTag))[0]) {
                //起始时间
                dateRangePanel.customDateDialog.dateSelectEntity.setBeginTime(millis);
                dateRangePanel.customDateDialog.dateSelectEntity.setBeginDateText(text);
            } else if (view == ((TextView[]) view.getTag(R.id.dateDialogTag))[1]) {
                //结束时间
                dateRangePanel.customDateDialog.dateSelectEntity.setEndTime(millis);
                dateRangePanel.customDateDialog.dateSelectEntity.setEndDateText(text);
            }
        } else {
            dateRangePanel.customDateDialog.dateSelectEntity.setRefTime(millis);
            dateRangePanel.customDateDialog.dateSelectEntity.setDateText(text);
        }
        // The view shows the picked text in every branch.
        view.setText(text);
    }
}
