package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * Makes the whole arrival payment row act as its checkbox.
 */
class ArrivalPaymentRowClickListener implements View.OnClickListener {
    final TakeOutPaymentSettingsActivity activity;

    ArrivalPaymentRowClickListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.content.arrivalPaymentLayout.checkBox.getView().performClick();
    }
}
