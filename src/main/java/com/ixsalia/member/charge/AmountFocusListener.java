/*
 * Reacts only to the amount field gaining focus, by handing that field to the charge dialog and
 * marking the amount as focused; losing focus does nothing.
 */
package com.ixsalia.member.charge;

import android.view.View;
import android.widget.EditText;

class AmountFocusListener implements android.view.View.OnFocusChangeListener {
    final MemberChargeDialog chargeDialog;

    AmountFocusListener(MemberChargeDialog memberChargeDialog) {
        this.chargeDialog = memberChargeDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            chargeDialog.focusAmountField((EditText) v);
            chargeDialog.setAmountFocus(true);
        }
    }
}
