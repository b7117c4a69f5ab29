/*
 * Serializable customer record with final contact and account fields, plus two helpers that build
 * display strings from a customer. The birthday is passed through VipProfileEntity.formatBirthday
 * at construction, so the stored value may differ from the argument.
 */
package com.ixsalia.entity;

import android.content.Context;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

import java.io.Serializable;

public class Customer implements Serializable {
    public final long ID;
    public final String name;
    public final String phone;
    public final int gender;
    public final String region;
    public final String address;
    public final String postalCode;
    public final String idCard;
    public final String balance;
    public final String birthday;
    public final String email;

    /**
     * Argument order differs from field order: email comes before birthday and balance is last, so
     * positional calls must follow this signature.
     */
    public Customer(long ID, String name, String phone, int gender, String region, String address, String postalCode, String idCard, String email, String birthday, String balance) {
        this.ID = ID;
        this.name = name;
        this.phone = phone;
        this.gender = gender;
        this.region = region;
        this.address = address;
        this.postalCode = postalCode;
        this.idCard = idCard;
        this.balance = balance;

        this.birthday = VipProfileEntity.formatBirthday(birthday);
        this.email = email;
    }

    /**
     * Works on the customer passed in, not on this instance; ToastUtil.isMale picks which gender
     * string resource follows the name.
     */
    public String formatGreeting(Customer customer, Context context) {
        String greeting;
        if (ToastUtil.isMale(customer.gender)) {
            greeting = customer.name + " " + context.getString(R.string.telephone_gender_male);
        } else {
            greeting = customer.name + " " + context.getString(R.string.telephone_gender_female);
        }
        return greeting;
    }

    public String formatAddress(Customer customer) {
        // Joins region, address and postal code with backtick separators; a null part appears as
        // the text "null".
        String address = customer.region + "`" + customer.address + "`" + customer.postalCode;

        return address;
    }
}
