/*
 * Validates the coupon dialog's two text fields and hands the parsed threshold and discount to the
 * dialog's callback. Any empty or unparsable field shows a toast and stops there, leaving the
 * dialog open and the callback uncalled.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class CouponEditConfirmListener implements View.OnClickListener {
    final CouponEditDialog couponEditDialog;

    CouponEditConfirmListener(CouponEditDialog couponEditDialog) {
        this.couponEditDialog = couponEditDialog;
    }

    @Override
    public void onClick(View view) {
        // Empty fields are checked first, so the parse below never sees an empty string.
        if (TextUtils.isEmpty(couponEditDialog.etThreshold.getText())) {
            Toast.makeText(couponEditDialog.getContext(), couponEditDialog.getContext().getString(R.string.weshop_coupon_threshold_empty_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(couponEditDialog.etDiscount.getText())) {
            Toast.makeText(couponEditDialog.getContext(), couponEditDialog.getContext().getString(R.string.weshop_coupon_discount_empty_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        double threshold;
        double discount;
        // Double.parseDouble ignores surrounding whitespace and accepts forms like "1e2" (100.0);
        // text like "abc" lands in the catch block and reuses the empty-field tip.
        try {
            threshold = Double.parseDouble(couponEditDialog.etThreshold.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(couponEditDialog.getContext(), couponEditDialog.getContext().getString(R.string.weshop_coupon_threshold_empty_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            discount = Double.parseDouble(couponEditDialog.etDiscount.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(couponEditDialog.getContext(), couponEditDialog.getContext().getString(R.string.weshop_coupon_discount_empty_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any parsed value, including zero or a negative amount, is passed on. With no callback
        // set, a valid entry is silently ignored.
        if (couponEditDialog.callback != null) {
            couponEditDialog.callback.onConfirm(couponEditDialog, threshold, discount);
        }
    }
}
