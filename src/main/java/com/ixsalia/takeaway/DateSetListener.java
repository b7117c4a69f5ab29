package com.ixsalia.takeaway;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期的对话框：以 yyyy-MM-dd 打开并立即显示，选中的日期以同样格式交给 listener。
 * A date that cannot be read opens on today.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private final OnDateSelectedListener listener;

    DateSetListener(Context context, String date, OnDateSelectedListener listener) {
        this.listener = listener;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (date != null) {
            String[] parts = date.split("-");
            if (parts.length == 3) {
                try {
                    year = Integer.parseInt(parts[0].trim());
                    month = Integer.parseInt(parts[1].trim()) - 1;
                    day = Integer.parseInt(parts[2].trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        new DatePickerDialog(context, this, year, month, day).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        listener.getDate(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
