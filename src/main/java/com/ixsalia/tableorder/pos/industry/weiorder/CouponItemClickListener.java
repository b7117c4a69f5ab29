/*
 * Opens the coupon dialog for the coupon at a fixed adapter position. The position is captured
 * when the listener is built, so the click shows whatever item the adapter holds there at that
 * moment.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对优惠券item点击的监听
 */
class CouponItemClickListener implements View.OnClickListener {
    final WeshopCouponsActivity.CouponAdapter adapter;
    final int position;

    CouponItemClickListener(WeshopCouponsActivity.CouponAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showCouponDialog(adapter.getItem(position));
    }
}
