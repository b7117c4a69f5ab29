package com.ixsalia.print.usage.kitchen;

import android.view.View;

/**
 * Lets the whole split row act like its check box.
 */
class SplitClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    SplitClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // a click on the row toggles its check box
        activity.contentContainer.settingsContainer.splitLayout.checkBox.getView().performClick();
    }
}
