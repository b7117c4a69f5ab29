/*
 * Date helpers that read the current time through Calendar and format or parse through five shared
 * ThreadLocal<SimpleDateFormat> fields. Callers pass one of these fields back into the methods to
 * choose the pattern. ThreadLocal keeps its value per thread, so a formatter is not handed across
 * threads. The offset helpers read the clock, add a calendar field, then either return epoch
 * milliseconds or format the result.
 */
package com.ixsalia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static final ThreadLocal<SimpleDateFormat> yearFormat = new DateFormatLocal();
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new DateTimeFormatLocal();
    public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new FullDateTimeFormatLocal();
    public static final ThreadLocal<SimpleDateFormat> dayFormat = new DayFormatLocal();
    public static final ThreadLocal<SimpleDateFormat> timeFormat = new TimeFormatLocal();

    public static long parseToMillis(String timeString, ThreadLocal<SimpleDateFormat> threadLocal) {
        // Stays 0, the epoch, when the text does not match the pattern; only ParseException is
        // caught, so other failures propagate to the caller.
        long millis = 0;
        try {
            millis = threadLocal.get().parse(timeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String formatNextYear(ThreadLocal<SimpleDateFormat> threadLocal) {
        Calendar instance = java.util.Calendar.getInstance();
        instance.setTime(new Date(System.currentTimeMillis()));
        // Calendar.add clamps the day when the target month is shorter, so 29 February plus one
        // year gives 28 February.
        instance.add(java.util.Calendar.YEAR, 1);
        return threadLocal.get().format(instance.getTime());
    }

    public static String formatDate(Date str) {
        return dateFormat.get().format(str);
    }

    public static String getDayOfMonth() {
        Calendar instance = java.util.Calendar.getInstance();
        instance.setTime(new Date(System.currentTimeMillis()));
        // Pattern d has no leading zero, so the 5th gives "5", not "05"; a fresh formatter is
        // built here instead of a ThreadLocal one.
        return new SimpleDateFormat("d").format(instance.getTime());
    }

    public static long getTodayMillis() {
        Calendar instance = java.util.Calendar.getInstance();
        instance.setTime(new Date(System.currentTimeMillis()));
        // Formatting and then parsing with dayFormat keeps only the fields its pattern holds, and
        // anything it leaves out parses back as zero, which trims the time of day if the pattern
        // is date-only.
        return parseToMillis(dayFormat.get().format(instance.getTime()), dayFormat);
    }

    public static int getWeekdayIndex() {
        java.util.Calendar instance = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index is 0 for Sunday
        // through 6 for Saturday.
        int Cweek = instance.get(Calendar.DAY_OF_WEEK);
        return Cweek - 1;
    }

    public static long getNextMonthMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // Adding one month to 31 January lands on the last day of February, because Calendar
        // clamps the day.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getNextYearMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis();
    }

    public static long getYearOffsetMillis(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // A negative offset moves backwards: -2 gives the same instant two years earlier.
        calendar.add(Calendar.YEAR, offset);
        return calendar.getTimeInMillis();
    }

    public static String formatYearOffset(ThreadLocal<SimpleDateFormat> threadLocal, int offset) {
        Calendar instance = java.util.Calendar.getInstance();
        instance.setTime(new Date(System.currentTimeMillis()));
        instance.add(java.util.Calendar.YEAR, offset);
        return threadLocal.get().format(instance.getTime());
    }

    public static String formatMillisString(String time, ThreadLocal<SimpleDateFormat> threadLocal) {
        // time must be decimal epoch milliseconds; otherwise Long.valueOf throws
        // NumberFormatException.
        Date date = new Date(Long.valueOf(time));
        return threadLocal.get().format(date);
    }

    public static String formatNextMonth(ThreadLocal<SimpleDateFormat> threadLocal) {
        Calendar instance = java.util.Calendar.getInstance();
        instance.setTime(new Date(System.currentTimeMillis()));
        instance.add(java.util.Calendar.MONTH, 1);
        return threadLocal.get().format(instance.getTime());
    }

    public static String formatMillis(long time, ThreadLocal<SimpleDateFormat> threadLocal) {
        Date date = new Date(time);
        return threadLocal.get().format(date);
    }
}
