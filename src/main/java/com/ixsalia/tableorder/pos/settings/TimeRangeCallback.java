/*
 * Handles TimeSelectDialog callbacks for a BusinessHoursLayout's start (tvLeft) and end (tvRight)
 * time views. While a time is being picked, the new value is compared with the other view's text,
 * and the day hint is set to same day or next day. When a pick is confirmed, the chosen view gets
 * a zero-padded "HH:mm" text. The substring parsing depends on that format, since it reads the
 * hour from characters 0-1 and the minute from 3-4.
 */
package com.ixsalia.tableorder.pos.settings;

import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.TimeSelectDialog;
import com.ixsalia.util.TimeUtils;

class TimeRangeCallback implements TimeSelectDialog.TimeSelectListener {
    final BusinessHoursLayout businessHoursLayout;

    TimeRangeCallback(BusinessHoursLayout businessHoursLayout) {
        this.businessHoursLayout = businessHoursLayout;
    }

    @Override
    public boolean onTimeSelecting(TextView tv, int hour, int minute) {
        int lhour;
        int rhour;
        int lmin;
        int rmin;

        if (tv == businessHoursLayout.tvLeft.getView()) {
            // Reads the end time from tvRight's "HH:mm" text: characters 0-1 give the hour and 3-4
            // the minute.
            String rHour = businessHoursLayout.tvRight.getView().getText().toString().substring(0, 2);
            String rMinu = businessHoursLayout.tvRight.getView().getText().toString().substring(3, 5);
            // Drops a leading zero, so "08" becomes "8" before parsing.
            if (rHour.indexOf("0") == 0) {
                rHour = rHour.substring(1, 2);
            }
            if (rMinu.indexOf("0") == 0) {
                rMinu = rMinu.substring(1, 2);
            }

            lhour = hour;
            rhour = Integer.parseInt(rHour);
            lmin = minute;
            rmin = Integer.parseInt(rMinu);

        } else if (tv == businessHoursLayout.tvRight.getView()) {
            String lHour = businessHoursLayout.tvLeft.getView().getText().toString().substring(0, 2);
            String lMinu = businessHoursLayout.tvLeft.getView().getText().toString().substring(3, 5);
            if (lHour.indexOf("0") == 0) {
                lHour = lHour.substring(1, 2);
            }
            if (lMinu.indexOf("0") == 0) {
                lMinu = lMinu.substring(1, 2);
            }
            lhour = Integer.parseInt(lHour);
            rhour = hour;
            lmin = Integer.parseInt(lMinu);
            rmin = minute;
        } else {
            return false;
        }

        // If TimeUtils.isEarlierTime reports the start before the end, the range ends the same
        // day; otherwise it ends the next day. For example, 22:00 to 02:00 shows next day.
        if (TimeUtils.isEarlierTime(lhour, lmin, rhour, rmin)) {
            businessHoursLayout.dayHintView.getView().setText(businessHoursLayout.getContext().getString(R.string.tv_same_day));
        } else {
            businessHoursLayout.dayHintView.getView().setText(businessHoursLayout.getContext().getString(R.string.tv_next_day));
        }
        return false;
    }

    @Override
    public void onTimeSelected(TextView tv, int hour, int minute) {
        if (tv == businessHoursLayout.tvLeft.getView() || tv == businessHoursLayout.tvRight.getView()) {
            // Pads both fields to two digits, so 9:05 becomes "09:05", the format the substring
            // parsing above expects.
            tv.setText((hour < 10 ? "0" + hour : hour + "") + ":" + (minute < 10 ? "0" + minute : minute + ""));
        }
    }
}
