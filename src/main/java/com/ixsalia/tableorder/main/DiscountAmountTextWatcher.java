/*
 * Reacts to edits of the discounted-amount field in DiscountInputDialog, parsing the text and
 * treating empty text as 0. The display refresh and the payable update run on every change,
 * including text set by code.
 */
package com.ixsalia.tableorder.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class DiscountAmountTextWatcher implements TextWatcher {
    final DiscountInputDialog discountInputDialog;

    DiscountAmountTextWatcher(DiscountInputDialog discountInputDialog) {
        this.discountInputDialog = discountInputDialog;
    }

    public void afterTextChanged(Editable s) {
        double tempD;
        if (s.length() > 0) {
            tempD = ToastUtil.parseAmount(s);
        } else {
            tempD = 0.0D;
        }
        // Only while this field has focus is the discount rate derived from the amount and
        // discountOffset zeroed. This way, text that DiscountTextWatcher writes here while the
        // rate field has focus does not reset the rate.
        if (discountInputDialog.getCurrentFocus() == discountInputDialog.etDiscountAmount) {
            ToastUtil.println("修改折后金额后，再修改折扣");
            discountInputDialog.setDiscount(discountInputDialog.calculateDiscount(tempD));
            discountInputDialog.discountOffset = 0.0D;
        }
        discountInputDialog.refreshDiscountDisplay();
        discountInputDialog.updatePayableAmount(tempD);
        ToastUtil.println("这里是设置了折后应收：" + s);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
