/*
 * Writes the date chosen in the birthday picker back into the dialog's birthday field as
 * year-month-day text.
 */
package com.ixsalia.member.create;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class VipCreateDialogDateSetListener implements DatePickerDialog.OnDateSetListener {
    final VipCreateDialogBirthdayClickListener birthdayClickListener;

    VipCreateDialogDateSetListener(VipCreateDialogBirthdayClickListener vipCreateDialogBirthdayClickListener) {
        this.birthdayClickListener = vipCreateDialogBirthdayClickListener;
    }

    public void onDateSet(DatePicker view, int year,
                          int month, int dayOfMonth) {
        // DatePicker months are zero-based, so 1 is added, and no zero padding is applied. For
        // example, year 1990, month 0 and day 5 gives "1990-1-5".
        this.birthdayClickListener.dialog.tv_birthday.setText(
                year + "-" + (month + 1) + "-" + dayOfMonth);
    }
}
