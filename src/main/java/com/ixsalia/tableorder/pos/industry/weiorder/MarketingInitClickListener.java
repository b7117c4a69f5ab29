/*
 * Re-runs the marketing fragment's presenter init on each click of the attached view.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class MarketingInitClickListener implements View.OnClickListener {
    final WeshopMarketingFragment fragment;

    MarketingInitClickListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.init();
    }
}
