/*
 * A click listener that asks the activity to show fragment 2.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class FragmentTwoClickListener implements View.OnClickListener {
    FragmentTwoClickListener(ScanCodeOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.replaceFragment(2);
    }

    final ScanCodeOrderDishesActivity activity;
}
