/*
 * Reacts to edits of the points amount in DiscountInputDialog. It does nothing for pay type 10014,
 * applies the amount as a points discount for pay type 10001, and otherwise only mirrors it. The
 * parsed value, 0 for empty text, is formatted and written to the paid field and to the customer
 * display setting store, and the keyboard is hidden if the paid field has focus.
 */
package com.ixsalia.tableorder.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.tableorder.pos.hardware.CustomerDisplaySettingStore;
import com.ixsalia.util.ToastUtil;

class PointsAmountTextWatcher implements TextWatcher {
    final DiscountInputDialog discountInputDialog;

    PointsAmountTextWatcher(DiscountInputDialog discountInputDialog) {
        this.discountInputDialog = discountInputDialog;
    }

    public void afterTextChanged(Editable s) {
        double tempD;
        if (discountInputDialog.payType.payTypeID == 10014) {
            return;
        }
        if (s.length() > 0) {
            tempD = ToastUtil.parseAmount(s);
        } else {
            tempD = 0.0D;
        }
        if (discountInputDialog.payType.payTypeID == 10001) {
            discountInputDialog.applyPointsDiscount(tempD);
        }
        String formatNum = ToastUtil.formatDecimal(tempD);
        discountInputDialog.etPaid.setText(formatNum);
        if (discountInputDialog.getCurrentFocus() == discountInputDialog.etPaid) {

            ToastUtil.hideKeyboard(discountInputDialog.etPaid);
        }

        // Parses the formatted string rather than tempD, so the store gets the value as it is
        // displayed after formatDecimal.
        CustomerDisplaySettingStore.INSTANCE.setPointsDiscount(Double.parseDouble(formatNum));
        ToastUtil.println("这里是设置了积分抵扣金额：" + s);

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
