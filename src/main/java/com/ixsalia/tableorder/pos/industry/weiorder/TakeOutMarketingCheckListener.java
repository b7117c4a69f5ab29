/*
 * Passes each new checked state of the take-out marketing switch straight to the presenter through
 * setMarketing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

/**
 * 完成对外卖的营销开关监听
 */
class TakeOutMarketingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutMarketingCheckListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.presenter.setMarketing(isChecked);
    }
}
