package com.ixsalia.print.type;

import android.view.View;

/**
 * The title bar's back button of the area screen: asks before dropping unsaved ticks, as back does.
 */
class AreaIgnoreBackClickListener implements View.OnClickListener {
    final KitchenAreaIgnoreActivity activity;

    AreaIgnoreBackClickListener(KitchenAreaIgnoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
