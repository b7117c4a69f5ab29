/*
 * Extends VipEntity with profile fields and provides the static birthday helpers VipEntity relies
 * on: formatBirthday normalizes stored strings and getDate splits one into numeric parts.
 */
package com.ixsalia.entity;

import com.ixsalia.util.StringUtils;

import java.io.Serializable;

public class VipProfileEntity extends VipEntity implements Serializable {

    public static class BirthDate {
        public int year;
        public int month;
        public int day;
    }
    /**
     * Splits on "-". Three or more parts give year, zero-based month and day, e.g. "1990-05-20"
     * gives 1990, 4, 20. Two parts give month and day with year 0, and anything else leaves all
     * three at 0. Non-numeric parts throw NumberFormatException, and a null argument throws
     * NullPointerException.
     */
    public static BirthDate getDate(String birth) {
        BirthDate birthDate = new BirthDate();
        String[] split = birth.split("-");
        if (split.length > 2) {
            birthDate.year = Integer.parseInt(split[0]);
            birthDate.month = Integer.valueOf(split[1]) - 1;
            birthDate.day = Integer.valueOf(split[2]);
        } else if (split.length == 2) {
            birthDate.month = Integer.valueOf(split[0]) - 1;
            birthDate.day = Integer.valueOf(split[1]);
        }
        return birthDate;
    }

    /**
     * Values that StringUtils.isNull flags become "". A two-part month-day value gets year 1990
     * put in front, e.g. "05-20" becomes "1990-05-20"; any other value is returned unchanged.
     */
    public static String formatBirthday(String birthday) {
        if (StringUtils.isNull(birthday)) {
            return "";
        }
        if (birthday != null) {
            String[] temp = birthday.split("-");
            if (temp.length == 2) {
                return 1990 + "-" + birthday;
            }
        }
        return birthday;
    }

    public int gender;
    public String wechatId;
    public String alipayId;
    public String address;
    public boolean marketingOptIn;
    private boolean verified;

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }
}
