/*
 * Closes the charge dialog on click; dismiss() then runs the dialog's dismiss listener.
 */
package com.ixsalia.member.charge;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MemberChargeDialog chargeDialog;

    CloseClickListener(MemberChargeDialog memberChargeDialog) {
        this.chargeDialog = memberChargeDialog;
    }

    @Override
    public void onClick(View v) {
        chargeDialog.dismiss();
    }
}
