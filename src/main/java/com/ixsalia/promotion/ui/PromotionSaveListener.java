/*
 * Runs the create screen's save when clicked; the clicked view itself is ignored and carries no
 * data.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

class PromotionSaveListener implements View.OnClickListener {
    final PromotionCreateActivity activity;

    PromotionSaveListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
