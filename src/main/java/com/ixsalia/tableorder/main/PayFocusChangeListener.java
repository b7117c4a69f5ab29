/*
 * Records in the dialog whether the second paid field has focus, but only for pay type 10001 while
 * the second payment row is visible.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class PayFocusChangeListener implements View.OnFocusChangeListener {
    final DiscountInputDialog dialog;

    PayFocusChangeListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, and the flag becomes true only when etSecondPaid is the
        // view gaining focus.
        if (hasFocus && dialog.selectedPayType != null &&
                dialog.selectedPayType.payTypeID == 10001 && dialog.secondPayLayout.getVisibility() == View.VISIBLE) {
            dialog.isSecondPaidFocused = v == dialog.etSecondPaid;
        }

    }
}
