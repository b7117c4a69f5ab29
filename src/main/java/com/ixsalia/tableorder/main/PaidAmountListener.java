/*
 * Keypad listener that copies the entered amount into the discount dialog's paid field and
 * switches whether that field can be edited.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.util.ToastUtil;

class PaidAmountListener implements NumberKeypad.KeypadListener {
    final DiscountInputDialog dialog;
    PaidAmountListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAmountChanged(double amount) {
        // The 0.000001 threshold treats zero and tiny floating-point residues as no amount, which
        // makes the paid field non-editable.
        if (amount > 0.000001) {
            if (ToastUtil.isEmptyAmount(dialog.etPaid.getText().toString())) {
                dialog.setPaidAmountEditable( true);
            }
            dialog.etPaid.setText(ToastUtil.formatAmount(amount));
        } else {
            dialog.setPaidAmountEditable(false);
        }
    }
}
