/*
 * A click listener that asks the activity to show fragment 3.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class FragmentThreeClickListener implements View.OnClickListener {
    FragmentThreeClickListener(ScanCodeOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.replaceFragment(3);
    }

    final ScanCodeOrderDishesActivity activity;
}
