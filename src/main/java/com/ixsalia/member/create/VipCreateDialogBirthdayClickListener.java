/*
 * Opens a date picker for the birthday field, starting at today's date or at the date already in
 * that field. The picked date comes back through VipCreateDialogDateSetListener, which writes it
 * into the same field.
 */
package com.ixsalia.member.create;

import android.app.DatePickerDialog;
import android.view.View;

import com.ixsalia.entity.VipProfileEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class VipCreateDialogBirthdayClickListener implements View.OnClickListener {
    final VipCreateDialog dialog;

    VipCreateDialogBirthdayClickListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DATE);
        String birthday = dialog.tv_birthday.getText().toString().trim();
        // An empty field keeps today's date. A parsed month and day always replace today's, but
        // the year does so only when it is positive, so a parsed year of 0 or less keeps the
        // current year.
        if (!"".equals(birthday)) {
            VipProfileEntity.BirthDate date = VipProfileEntity.getDate(birthday);
            if (date.year > 0) {
                year = date.year;
            }
            monthOfYear = date.month;
            dayOfMonth = date.day;
        }
        new DatePickerDialog(dialog.mContext, new VipCreateDialogDateSetListener(this),
                year, monthOfYear, dayOfMonth).show();
    }
}
