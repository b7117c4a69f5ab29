package com.ixsalia.print.type;

import android.view.View;

/**
 * The title bar's save button of the area screen: returns the areas left out and closes.
 */
class AreaIgnoreSaveClickListener implements View.OnClickListener {
    final KitchenAreaIgnoreActivity activity;

    AreaIgnoreSaveClickListener(KitchenAreaIgnoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onButtonSaveClick();
    }
}
