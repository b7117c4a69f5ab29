/*
 * Recomputes the discount dialog's payment through refreshPayment each time the watched button is
 * checked or unchecked; the new checked state itself is not looked at.
 */
package com.ixsalia.tableorder.main;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DiscountInputDialog discountInputDialog;

    CheckedChangeListener(DiscountInputDialog discountInputDialog) {
        this.discountInputDialog = discountInputDialog;
        }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        discountInputDialog.refreshPayment();
        }
        }
