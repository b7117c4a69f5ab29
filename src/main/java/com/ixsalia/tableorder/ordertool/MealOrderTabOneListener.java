/*
 * Click handler that asks MealOrderActivity to replace its content with fragment index 1.
 */
package com.ixsalia.tableorder.ordertool;

import android.view.View;

class MealOrderTabOneListener implements View.OnClickListener {
    final MealOrderActivity activity;

    MealOrderTabOneListener(MealOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replaceFragment(1);
    }
}
