/*
 * Derives the gift amount as a percentage of the amount typed into the watched field, once both
 * giftThreshold and giftPercent are set to something other than -1. Amounts below the threshold,
 * and text that fails to parse, set the gift to "0".
 */
package com.ixsalia.member.create;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;
import com.ixsalia.util.ToastUtil;

class VipCreateDialogGiftAmountWatcher extends RankTextWatcher {
    final VipCreateDialog dialog;

    VipCreateDialogGiftAmountWatcher(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            double amount = ToastUtil.parseAmount(s.toString());
            if (dialog.giftThreshold != -1 && dialog.giftPercent != -1) {
                if (amount >= dialog.giftThreshold) {
                    // For example, with threshold 100 and percent 10, an amount of 500 gives 500 *
                    // 10 / 100.0 = 50, while an amount of 80 gives "0".
                    double gift = amount * dialog.giftPercent / 100.0;
                    dialog.et_gift_amount.setText(ToastUtil.formatAmount(dialog.getContext(), gift, false));
                } else {
                    dialog.et_gift_amount.setText("0");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            dialog.et_gift_amount.setText("0");
        }
    }
}
