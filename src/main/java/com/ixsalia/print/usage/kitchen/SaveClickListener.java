/*
 * Saves and then finishes the activity; saving first ensures the settings are stored before the
 * screen closes.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    SaveClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.save();
        activity.finish();
    }
}
