/*
 * Click handler that passes any click on its view to the settlement activity's submitSettlement,
 * which starts the settlement submission.
 */
package com.ixsalia.mealorder.settlement;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SettlementActivity activity;

    ConfirmClickListener(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSettlement();
    }
}
