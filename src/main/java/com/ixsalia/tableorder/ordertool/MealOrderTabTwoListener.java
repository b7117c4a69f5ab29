/*
 * Click handler that asks MealOrderActivity to replace its content with fragment index 2.
 */
package com.ixsalia.tableorder.ordertool;

import android.view.View;

class MealOrderTabTwoListener implements View.OnClickListener {
    final MealOrderActivity activity;

    MealOrderTabTwoListener(MealOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replaceFragment(2);
    }
}
