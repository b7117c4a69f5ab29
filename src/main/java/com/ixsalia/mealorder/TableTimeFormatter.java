/*
 * Turns a millisecond timestamp into a label whose text and color depend on where it falls
 * relative to today's start: today, later, yesterday, earlier this year, or before this year.
 */
package com.ixsalia.mealorder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.TimeUtils;
import com.ixsalia.vip.R;

public class TableTimeFormatter {

    /**
     * 设置Label时间显示规则：当天-->时间，昨天-->昨天+时间，今年内更早-->月日，其他-->年月日。
     *
     * @param dateTime      时间，精确到毫秒。
     * @param defaultColor  当天时间的颜色
     * @param otherDayColor 非当天时间的颜色
     * @return 格式化的时间
     */
    public static CharSequence formatCreateTimeLabel(long dateTime, @ColorRes int defaultColor, @ColorRes int otherDayColor) {
        //时间格式化
        SpannableStringBuilder timesb = new SpannableStringBuilder();
        final long todayStart = TimeUtils.getTodayStartMillis();
        // One day is 24*60*60*1000 = 86,400,000 ms, so today covers todayStart up to but not
        // including todayStart plus that amount.
        final long todayEnd = todayStart + 24 * 60 * 60 * 1000;
        final long yesterdayStart = todayStart - 24 * 60 * 60 * 1000;
        final long yearStart = TimeUtils.getYearStartMillis();
        int na_color = defaultColor;
        // Today's time keeps the default color and drops the first character of the formatTime
        // output.
        if (dateTime >= todayStart && dateTime < todayEnd) {//今天的显示桌台时间
            timesb.append(TimeUtils.formatTime(dateTime).substring(1));
        } else if (dateTime >= todayEnd) {//以后的时间，显示年月日
            timesb.append(TimeUtils.formatDateTime(dateTime));
            na_color = otherDayColor;
        } else if (dateTime >= yesterdayStart && dateTime < todayStart) {//昨天
            timesb.append(RootApplication.getApplication().getString(R.string.pos_yesterday) + TimeUtils.formatTime(dateTime));
            na_color = otherDayColor;
        } else if (dateTime >= yearStart && dateTime < yesterdayStart) {//今年内更早时间显示几月几日
            timesb.append(TimeUtils.formatDateDayMonth(dateTime));
            na_color = otherDayColor;
        } else if (dateTime >= yearStart) {
            na_color = 0;
        } else {//去年及更早需要显示年月日
            timesb.append(TimeUtils.formatDateTime(dateTime));
            na_color = otherDayColor;
        }
        // A single span colors the whole label with the chosen color resource.
        timesb.setSpan(new ForegroundColorSpan(RootApplication.getAppResources().getColor(na_color)), 0, timesb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return timesb;
    }
}
