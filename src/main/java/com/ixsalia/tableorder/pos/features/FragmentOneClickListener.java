/*
 * A click listener that asks the activity to show fragment 1.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class FragmentOneClickListener implements View.OnClickListener {
    FragmentOneClickListener(ScanCodeOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.replaceFragment(1);
    }

    final ScanCodeOrderDishesActivity activity;
}
