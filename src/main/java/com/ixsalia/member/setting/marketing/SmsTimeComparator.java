/*
 * Orders SmsEvent values by their time stamps taken as Long values, returning only -1, 0 or 1.
 */
package com.ixsalia.member.setting.marketing;

import java.util.Comparator;

import com.ixsalia.member.setting.sms.SmsEvent;

/**
 * Sorts SMS records by time stamp, newest first.
 */
class SmsTimeComparator implements Comparator<SmsEvent> {
    final SMSDetailStaticsActivity.SmsListHelper owner;

    SmsTimeComparator(SMSDetailStaticsActivity.SmsListHelper owner)
    {
        this.owner = owner;
    }

    @Override
    public int compare(SmsEvent o1, SmsEvent o2) {
        // Stamps 200 and 100 give -1, which puts 200 first. Equal stamps give 0, so a stable sort
        // keeps their order.
        if (Long.valueOf(o1.getTimeStamp()) > Long.valueOf(o2.getTimeStamp()))
            return -1;
        else if (Long.valueOf(o1.getTimeStamp()) < Long.valueOf(o2.getTimeStamp()))
            return 1;
        return 0;
    }
}
