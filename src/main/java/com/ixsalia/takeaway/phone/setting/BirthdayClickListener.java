/*
 * Opens a date picker that starts at the birthday already shown on the change screen, or at
 * today's date when that field is empty. The chosen date comes back through
 * BirthdayDateSetListener, which writes it into the same text field.
 */
package com.ixsalia.takeaway.phone.setting;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.ixsalia.entity.VipProfileEntity;

class BirthdayClickListener implements View.OnClickListener {
    final PhoneChangeActivity activity;

    BirthdayClickListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String birth = activity.tvBirthday.getText().toString().trim();
        if (!"".equals(birth)) {
            VipProfileEntity.BirthDate birthday = VipProfileEntity.getDate(birth);
            // A parsed year of zero or less keeps the current year, while month and day are always
            // taken from the parsed value.
            if (birthday.year > 0) {
                year = birthday.year;
            }
            month = birthday.month;
            day = birthday.day;
        }
        new DatePickerDialog(activity, new BirthdayDateSetListener(this), year, month, day).show();
    }
}
