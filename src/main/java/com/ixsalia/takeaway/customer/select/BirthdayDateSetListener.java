/*
 * Writes the date picked in the birthday picker back into the dialog's birthday field as
 * year-month-day.
 */
package com.ixsalia.takeaway.customer.select;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener{
    final BirthdayClickListener clickListener;

    BirthdayDateSetListener(BirthdayClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added, and there is no zero padding. Picking 5 March
        // 1992 gives 1992-3-5, the same shape as the 1990-1-1 default.
        clickListener.dialog.tvBirthday.setText(year + "-" + (monthOfYear+1) + "-"
                + dayOfMonth);
    }
}
