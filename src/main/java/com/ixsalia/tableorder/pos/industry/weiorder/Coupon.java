/*
 * Serializable value holding a coupon's spending threshold and discount amount. It can therefore
 * be carried in an intent extra, and equality compares both amounts.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import java.io.Serializable;

public class Coupon implements Serializable {
    double threshold;
    double discount;

    public Coupon(double threshold, double discount) {
        this.threshold = threshold;
        this.discount = discount;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Two coupons are equal only when threshold and discount both match exactly as doubles; for
     * example (100, 10) equals (100, 10) but not (100, 10.5).
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Coupon)) {
            return false;
        }
        Coupon comparedObject = (Coupon) obj;
        if (threshold != comparedObject.threshold) {
            return false;
        }
        if (discount != comparedObject.discount) {
            return false;
        }
        return true;
    }

    public double getDiscount() {
        return discount;
    }

    public double getThreshold() {
        return threshold;
    }
}
