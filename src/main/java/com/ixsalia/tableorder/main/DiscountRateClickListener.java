/*
 * Reacts to a tap on the discount rate control by moving focus into the discount field.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class DiscountRateClickListener implements View.OnClickListener {
    final DiscountInputDialog dialog;

    DiscountRateClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When none of the chosen products take part in discounts, a toast explains this and focus
        // is not moved.
        if (dialog.isNoItemDiscountable()) {
            //如果选择的商品，没有一个参与折扣，则不用进入折扣页面
            ToastUtil.showToast(R.string.pos_pay_not_partake_discount);
        } else {
            dialog.etDiscount.requestFocus();
        }
    }
}
