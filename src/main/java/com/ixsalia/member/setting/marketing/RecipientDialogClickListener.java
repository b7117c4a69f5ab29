/*
 * Opens the activity's recipient dialog on any click, whichever view was clicked.
 */
package com.ixsalia.member.setting.marketing;

import android.view.View;

class RecipientDialogClickListener implements View.OnClickListener {
    final DiscountMarketActivity activity;

    RecipientDialogClickListener(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showRecipientDialog();
    }
}
