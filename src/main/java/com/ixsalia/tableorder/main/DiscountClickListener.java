/*
 * On click, shows the "does not take part in discount" toast when the dialog's discount is
 * disabled. Otherwise it moves focus to the discounted-amount field, which makes
 * DiscountAmountTextWatcher treat later edits there as user input.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class DiscountClickListener implements View.OnClickListener {
    final DiscountInputDialog discountInputDialog;

    DiscountClickListener(DiscountInputDialog discountInputDialog) {
        this.discountInputDialog = discountInputDialog;
    }

    @Override
    public void onClick(View v) {
        if (discountInputDialog.isDiscountDisabled()) {
            ToastUtil.showToast(R.string.pos_pay_not_partake_discount);
        } else {
            discountInputDialog.etDiscountAmount.requestFocus();
        }
    }
}
