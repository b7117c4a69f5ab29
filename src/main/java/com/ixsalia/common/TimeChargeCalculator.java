/*
 * Works out how many billable hours a timed session comes to. calculateChargeBetween gets whole
 * hours and leftover minutes from elapsedHoursAndMinutes and rounds them up, either to whole hours
 * or to half hours. calculateCharge does the same, using the current time as the end.
 */
package com.ixsalia.common;

import android.util.Pair;

import java.util.Calendar;

public class TimeChargeCalculator {

    public double calculateCharge(java.util.Date startTime, long billTimeGroup) {
        java.util.Date endTime = new java.util.Date();
        return calculateChargeBetween(startTime, endTime, billTimeGroup);
    }

    public double calculateChargeBetween(java.util.Date startTime, java.util.Date endTime, long billTimeGroup) {
        Pair<Integer, Integer> pairHourWithMinute = elapsedHoursAndMinutes(startTime, endTime);
        double charge = 0;
        // billTimeGroup 0 bills whole hours, and any leftover minute adds one: 1h20m gives 2. Any
        // other value bills half hours: up to 30 minutes adds 0.5 and more adds 1, so 1h20m gives
        // 1.5 and an exact 2h0m gives 2.5.
        if (billTimeGroup == 0) {
            if (pairHourWithMinute.second < 1) {
                charge = pairHourWithMinute.first;
            } else {
                charge = pairHourWithMinute.first + 1;
            }
        } else {
            if (pairHourWithMinute.second <= 30) {
                charge = pairHourWithMinute.first + 0.5;
            } else {
                charge = pairHourWithMinute.first + 1;
            }
        }
        // A zero result, which can only arise in whole-hour mode, is raised to a minimum of 1.
        if (charge == 0) {
            charge = 1;
        }
        return charge;
    }

    /**
     * @return的first是小时，second是分钟
     */
    public Pair<Integer, Integer> elapsedHoursAndMinutes(java.util.Date startTime, java.util.Date endTime) {
        if (startTime == null) {
            return new Pair<>(0, 0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        long start = calendar.getTimeInMillis();
        long millis = endTime.getTime() - start;
        // Minutes are rounded up, and 60 rounded minutes roll into the hour. For 2h59m30s, hour is
        // 2 and 59.5 minutes round up to 60, so the result is (3, 0).
        int hour = (int) Math.floor(1.0 * millis / (60 * 60 * 1000));
        int totalMin = (int) Math.ceil(1.0 * (millis - hour * (60 * 60 * 1000)) / (60 * 1000));
        int min = (int) Math.ceil(totalMin % 60);
        if (totalMin > 0 && min == 0) {
            hour++;
        }
        calendar.clear();
        // A nonzero span that still rounds to 0h0m is counted as one hour.
        if (hour == 0 && min == 0 && millis != 0) {
            hour = 1;
        }
        return new Pair<>(hour, min);
    }


}
