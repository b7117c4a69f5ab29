/*
 * Forwards a click to the arrival-pay checkbox through performClick, so tapping this view toggles
 * the box and fires the box's own listeners.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class MarketingForwardClickListener implements View.OnClickListener {
    final WeshopMarketingFragment fragment;

    MarketingForwardClickListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.content.layoutArrivalPay.checkBox.getView().performClick();
    }
}
