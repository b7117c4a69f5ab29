/*
 * Immutable holder for a count of SMS messages, set once in the constructor.
 */
package com.ixsalia.member.setting.marketing.model;

public class SmsQuota {

    private int quantity;

    public SmsQuota(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

}
