/*
 * Orders coupons by ascending threshold using direct comparisons; for example, thresholds 50 and
 * 100 compare as -1, and two equal thresholds compare as 0.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import java.util.Comparator;

/**
 * 完成对优惠券的限定值大小进行比较
 */

class CouponThresholdComparator implements Comparator<Coupon> {
    final WeshopCouponsActivity.CouponAdapter adapter;

    CouponThresholdComparator(WeshopCouponsActivity.CouponAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Coupon lhs, Coupon rhs) {
        if (lhs.threshold < rhs.threshold) {
            return -1;
        }
        if (lhs.threshold > rhs.threshold) {
            return 1;
        }
        return 0;
    }
}
