/*
 * Click handler that makes the activity's etPaid field focusable, both normally and in touch mode,
 * and only then requests focus, because a view that cannot take focus ignores requestFocus.
 */
package com.ixsalia.mealorder.settlement;

import android.view.View;

class PaidFocusClickListener implements View.OnClickListener {
    final SettlementActivity activity;

    PaidFocusClickListener(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.etPaid.setFocusable(true);
        activity.etPaid.setFocusableInTouchMode(true);
        activity.etPaid.requestFocus();
    }
}
