/*
 * Routes one field's text to the create presenter in a way chosen by the promotion type.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;
import com.ixsalia.util.ToastUtil;

class PromotionDiscountWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionDiscountWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For promotion type 3 the left radio decides: checked sends quantity 0 and the text to
        // setProductName, unchecked sends quantity 1 and setProductCode.
        if (activity.promotionType == 3) {
            if (activity.content.layoutProductDiscountLeft.leftRadio.getView().isChecked()) {
                activity.mPresenter.setProductQuantity(0);
                activity.mPresenter.setProductName(s.toString().trim());
            } else {
                activity.mPresenter.setProductQuantity(1);
                activity.mPresenter.setProductCode(s.toString().trim());
            }

        } else {
            double amount = ToastUtil.toDouble(s.toString().trim());
            // Other types parse the text as a number; when isDiscountConvertion is set it is
            // stored as its complement to 100, so typing 85 passes 15.
            amount = activity.isDiscountConvertion ? 100 - amount : amount;
            activity.mPresenter.setAmount(amount);
        }
    }
}
