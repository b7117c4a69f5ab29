/*
 * Moves focus to the dialog's gift amount field on click, unless the preferences lock the gift
 * amount, in which case the click does nothing.
 */
package com.ixsalia.member.charge;

import android.view.View;

import com.ixsalia.basic.RootApplication;

class GiftAmountFocusClickListener implements View.OnClickListener {
    final MemberChargeDialog chargeDialog;

    GiftAmountFocusClickListener(MemberChargeDialog memberChargeDialog) {
        this.chargeDialog = memberChargeDialog;
    }

    @Override
    public void onClick(View v) {
        if (!RootApplication.getIxsaliaPreferenceManager().isGiftAmountLocked()) {
            chargeDialog.et_gift_amount.requestFocus();
        }
    }
}
