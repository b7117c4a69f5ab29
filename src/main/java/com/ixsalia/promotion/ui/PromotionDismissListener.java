/*
 * When the dialog it is attached to is dismissed, clears the create presenter's save callback by
 * passing null to setCallback.
 */
package com.ixsalia.promotion.ui;

import android.content.DialogInterface;

class PromotionDismissListener implements DialogInterface.OnDismissListener {
    final PromotionCreateActivity activity;

    PromotionDismissListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.mPresenter.setCallback(null);
    }
}
