/*
 * Reacts to edits of the discount rate field in DiscountInputDialog, treating empty text as 0.
 * While that field has focus, it stores the rate as the field's tag and rewrites the
 * discounted-amount field from the payable amount. When dualScreenPresentation exists, it also
 * pushes the rate and the discount amount to its product presenter.
 */
package com.ixsalia.tableorder.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class DiscountTextWatcher implements TextWatcher {
    final DiscountInputDialog discountInputDialog;

    DiscountTextWatcher(DiscountInputDialog discountInputDialog) {
        this.discountInputDialog = discountInputDialog;
    }

    public void afterTextChanged(Editable s) {
        double tempD;
        if (s.length() > 0) {
            tempD = ToastUtil.parseAmount(s);
        } else {
            tempD = 0.0D;
        }
        if (discountInputDialog.getCurrentFocus() == discountInputDialog.etDiscount) {
            // With isDiscountConvertion set, the stored rate is 100 minus the input; for example,
            // 20 is stored as 80, and without conversion it is stored as 20.
            discountInputDialog.etDiscount.setTag(discountInputDialog.isDiscountConvertion?100.0d - tempD: tempD);
            ToastUtil.println("修改折后后，再修改折后金额");
            discountInputDialog.etDiscountAmount.setText(discountInputDialog.formatAmount(discountInputDialog.getPayableAmount()));
        }
        if (discountInputDialog.dualScreenPresentation != null) {
            discountInputDialog.dualScreenPresentation.getProductPresenter().updateDiscountTitle(tempD);
            // The discount pushed is baseAmount minus the amount that calculateDiscountAmount
            // derives from the payable amount.
            discountInputDialog.dualScreenPresentation.getProductPresenter().updateDiscount(discountInputDialog.baseAmount - discountInputDialog.calculateDiscountAmount(discountInputDialog.getPayableAmount()));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
