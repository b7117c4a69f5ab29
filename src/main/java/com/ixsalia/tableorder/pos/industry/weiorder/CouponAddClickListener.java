/*
 * On click, opens the activity's coupon dialog with a null coupon, reaching the activity through
 * the adapter it was given.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对新增的优惠券点击的监听
 */
class CouponAddClickListener implements View.OnClickListener {
    final WeshopCouponsActivity.CouponAdapter adapter;

    CouponAddClickListener(WeshopCouponsActivity.CouponAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.activity.showCouponDialog(null);
    }
}
