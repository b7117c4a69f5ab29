/*
 * Click handler holding the settlement activity; any click finishes that activity and closes the
 * settlement screen.
 */
package com.ixsalia.mealorder.settlement;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SettlementActivity activity;

    CloseClickListener(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
