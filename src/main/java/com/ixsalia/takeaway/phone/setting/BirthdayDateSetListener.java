package com.ixsalia.takeaway.phone.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayClickListener listenr;

    BirthdayDateSetListener(BirthdayClickListener listenr) {
        this.listenr = listenr;
    }

    /**
     * @param view        The view associated with this listener.
     * @param year        The year that was set.
     * @param monthOfYear The month that was set (0-11) for compatibility
     *                    with {@link Calendar}.
     * @param dayOfMonth  The day of the month that was set.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months run 0-11, so one is added. Year 2020, month 0, day 5 becomes
        // "2020-1-5", with no zero padding.
        listenr.activity.tvBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }
}
