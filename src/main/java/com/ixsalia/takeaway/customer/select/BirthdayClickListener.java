/*
 * Opens a date picker for the dialog's birthday field. The picker starts from the date currently
 * shown in the field, or from today when the field is empty, and BirthdayDateSetListener writes
 * the chosen date back.
 */
package com.ixsalia.takeaway.customer.select;

import android.app.DatePickerDialog;
import android.view.View;

import com.ixsalia.entity.VipProfileEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class BirthdayClickListener implements View.OnClickListener {
    final BaseTelephoneDialog dialog;

    BirthdayClickListener(BaseTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Today's date is the fallback. Calendar.MONTH is zero-based, which is the form
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String birthdayText = dialog.tvBirthday.getText().toString().trim();
        // Text in the field is parsed with VipProfileEntity.getDate. Only a positive parsed year
        // replaces the current year, while month and day are always taken from the parsed value.
        if (!"".equals(birthdayText)) {
            VipProfileEntity.BirthDate birthDate = VipProfileEntity.getDate(birthdayText);
            if (birthDate.year > 0) year = birthDate.year;
            month = birthDate.month;
            day = birthDate.day;
        }
        new DatePickerDialog(dialog.mContext, new BirthdayDateSetListener(this), year, month, day).show();
    }


};
