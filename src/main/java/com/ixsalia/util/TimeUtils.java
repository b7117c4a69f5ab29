/*
 * Formats epoch milliseconds into display text, with patterns written in code or read from string
 * resources of the application that RootApplication.getApplication() returns. Every formatter is
 * built per call in the default locale and time zone, so none is shared between threads.
 * formatSmartTime ties the pieces together: it takes the start of today and of this year, picks a
 * time range, and hands off to formatTime, formatDateDayMonth or formatDateString. formatTimeAgo
 * instead builds a relative age string.
 */
package com.ixsalia.util;

import android.content.Context;
import android.text.format.Time;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理类
 */
public class TimeUtils {
    /**
     * 按默认日期时间格式格式化
     */
    public static String formatDateTime(long currentTimeMillis) {
        return formatMillis(currentTimeMillis, RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDateFormat));
    }

    /**
     * 格式化为时分
     */
    public static String formatTime(long currentTimeMillis) {
        // The leading space separates the time from a label put in front of it, as formatSmartTime
        // does for today and yesterday; HH is the 24-hour clock, so 14:05 gives " 14:05".
        return formatMillis(currentTimeMillis, " HH:mm");
    }

    /**
     * 按日月格式格式化
     */
    public static String formatDateDayMonth(long currentTimeMillis) {
        return formatMillis(currentTimeMillis, RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDateFormatDDMM));
    }

    public static String getDayLabel(Class<?> cls) {
        // android.text.format.Time gets the SimpleDFDay resource, and any other class, null
        // included, gets the SimpleDateFormatDay one.
        if (cls == Time.class) {
            return RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDFDay);
        }
        return RootApplication.getApplication().getString(R.string.pos_pos_SimpleDateFormatDay);
    }

    /**
     * 构造一个时间
     */
    public static long makeCalendarMillis(int year, int month, int date, int hourOfDay, int minute, int second) {
        Calendar instance = Calendar.getInstance();
        // month is zero-based as in Calendar, so 0 is January; the millisecond field is not
        // cleared, so the result carries the current time's 0 to 999 ms.
        instance.set(year, month, date, hourOfDay, minute, second);
        return instance.getTimeInMillis();
    }

    public static String formatNow(String patt) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(patt, Locale.getDefault());
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * time is epoch milliseconds. Each unit is rounded up, and a unit is used only when it exceeds
     * 1. For example, diff=90000 gives sec=90, min=2, hour=1, days=1, so the result is "2分钟前". A
     * future time, or one at most 1 second old, gives "刚刚".
     */
    public static String formatTimeAgo(String time) {
        final StringBuffer sb = new StringBuffer();
        // Long.parseLong throws NumberFormatException for null or non-numeric input.
        long sendTime = Long.parseLong(time);
        long diff = System.currentTimeMillis() - sendTime;
        long sec = (long) Math.ceil(diff / 1000.0F);
        // The long divisions truncate before the float division, so only the final division rounds
        // up.
        long min = (long) Math.ceil(diff / 60L / 1000.0F);
        long hour = (long) Math.ceil(diff / 60L / 60L / 1000.0F);
        long days = (long) Math.ceil(diff / 24L / 60L / 60L / 1000.0F);
        if ((days - 1) > 0) {
            sb.append(days + "天");
        } else if ((hour - 1) > 0) {
            // This branch is reached only when days is at most 1: exactly 24 hours gives days 1
            // and hour 24, which is shown as one day.
            if (hour >= 24) {
                sb.append((1) + "天");
            } else {
                sb.append(hour + "小时");
            }
        } else if ((min - 1) > 0) {
            // A diff just under an hour, such as 3,590,000 ms, gives min 60 and hour 1, so it
            // shows as one hour instead of 60 minutes.
            if (min == 60) {
                sb.append((1) + "小时");
            } else {
                sb.append(min + "分钟");
            }
        } else if ((sec - 1) > 0) {
            // In the same way, 59,500 ms gives sec 60 and min 1, which is shown as one minute.
            if (sec == 60) {
                sb.append((1) + "分钟");
            } else {
                sb.append(sec + "秒");
            }
        } else {
            sb.append("刚刚");
        }

        // Every result except 刚刚 gets the 前 suffix, so five minutes reads 5分钟前.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }

        return sb.toString();
    }

    public static String formatDateString(String time) {
        return formatTimestampPattern(time, RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDateFormat));
    }


    /**
     * 按指定格式格式化毫秒时间
     */
    public static String formatMillis(long time, String simpleDataFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(simpleDataFormat);
        Date date = new Date(time);
        return sdf.format(date);
    }

    // 根据时间远近选择格式
    public static String formatSmartTime(String time, Context mContext) {
        // result starts as null, but every parsed time matches one branch: the five half-open
        // ranges together cover all values, even on 1 January, when yesterday falls in the
        // previous year.
        String result = null;
        Long todayStartMillis = TimeUtils.getTodayStartMillis();
        // One day is 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int before being
        // widened; today's start plus or minus this sets the bucket edges.
        long tomorrow = todayStartMillis + (1000 * 60 * 60 * 24);
        // Long.valueOf throws NumberFormatException for a non-numeric time before any range is
        // checked.
        long leaveTime = Long.valueOf(time);
        long leaveStartMillis = todayStartMillis - (1000 * 60 * 60 * 24);
        long yearStartMillis = TimeUtils.getYearStartMillis();
        // 如果是今天，显示今天加时间
        if (leaveTime >= todayStartMillis && leaveTime < tomorrow) {
            result = mContext.getString(R.string.pos_today) + formatTime(leaveTime);
        } else if (leaveTime >= tomorrow) {
            // 如果晚于今天，显示默认日期格式
            result = formatDateString(time);
        } else if (leaveTime >= leaveStartMillis && leaveTime < todayStartMillis) {
            // 如果是昨天，显示昨天加时间
            result = mContext.getString(R.string.pos_yesterday) + formatTime(leaveTime);
        } else if (leaveTime >= yearStartMillis && leaveTime < leaveStartMillis) {
            // 如果在今年内，显示日月
            result = formatDateDayMonth(leaveTime);
        } else if (leaveTime < yearStartMillis) {
            // 如果早于今年，显示默认日期格式
            result = formatDateString(time);
        }
        return result;
    }


    public static String formatTimestamp(String millisecTime, String pattern) {
        return formatTimestampPattern(millisecTime, pattern);
    }


    /**
     * 按指定格式格式化毫秒时间字符串
     */
    public static String formatTimestampPattern(String millisecTime, String pattern) {
        // Long.valueOf unboxes into formatMillis' long parameter, and non-numeric text throws
        // NumberFormatException.
        return formatMillis(Long.valueOf(millisecTime), pattern);
    }

    /**
     * 获取今年开始的毫秒值
     */
    public static long getYearStartMillis() {
        final Date date = new Date();
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        long millis = 0;
        try {
            // Formatting to yyyy and parsing back keeps only the year, which gives 1 January 00:00
            // in the default time zone; the result is 0 on ParseException.
            millis = formatter.parse(formatter.format(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 获取今天开始的毫秒值
     */
    public static long getTodayStartMillis() {
        final Date date = new Date();
        final SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd");
        long millis = 0;
        try {
            // The date-only pattern drops the time of day, so parsing back gives local midnight;
            // yyy still formats the full year, because only exactly two y letters truncate it.
            millis = formatter.parse(formatter.format(date)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * @return 第一个时间（时、分）是否早于第二个时间（时、分）
     */
    public static boolean isEarlierTime(int hour, int minute, int hour2, int minute2) {
        // Compares minutes since midnight: 9:30 is 570 and 10:00 is 600, so the result is true,
        // and equal times give false.
        return hour * 60 + minute < hour2 * 60 + minute2;
    }
}
