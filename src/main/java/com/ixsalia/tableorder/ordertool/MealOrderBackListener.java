/*
 * Click handler that calls the activity's onBackPressed, so a click behaves like pressing the
 * system Back key.
 */
package com.ixsalia.tableorder.ordertool;

import android.view.View;

class MealOrderBackListener implements View.OnClickListener {
    final MealOrderActivity activity;

    MealOrderBackListener(MealOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
