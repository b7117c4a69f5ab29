/*
 * Forwards a click to the WeChat pay checkbox via performClick, which toggles it and runs its
 * listeners as a real tap would.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class MarketingViewClickListener implements View.OnClickListener {
    final WeshopMarketingFragment fragment;

    MarketingViewClickListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.content.layoutWechatPay.checkBox.getView().performClick();
    }
}
