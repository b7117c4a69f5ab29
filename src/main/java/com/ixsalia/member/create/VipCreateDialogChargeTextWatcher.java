/*
 * Recomputes the gift amount each time the charge amount text changes and writes it, formatted,
 * into the gift field. Non-retail builds use the dialog's gift calculator. Retail builds ask the
 * member selector for the transaction that matches the amount, take its discount as the gift and
 * show the matching product name.
 */
package com.ixsalia.member.create;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.Transaction;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class VipCreateDialogChargeTextWatcher implements TextWatcher {
    final VipCreateDialog dialog;

    VipCreateDialogChargeTextWatcher(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // In pay mode 1 the gift field is left as it is.
        if (RootApplication.getIxsaliaPreferenceManager().getPayMode() == 1) {
            return;
        }
        // Concatenating with "" turns the CharSequence into a String. When StringUtils.isNull
        // reports it as null, the gift field is cleared instead.
        if (!StringUtils.isNull("" + charSequence)) {
            double charge = StringUtils.parseDouble("" + charSequence);
            double gift = 0;
            if (!LQKVersion.isRetailProject()) {
                // Reset runs before every calculation, which means on every keystroke.
                dialog.giftCalculator.reset();
                gift = dialog.giftCalculator.calculateGiftAmount(charge);
            } else {
                Transaction selectedTransaction = dialog.memberSelector.selectForAmount(dialog.activity, charge);
                String productName = dialog.mContext.getString(R.string.pos_vip_charge_gift_product_none);
                // With no matching transaction the gift stays 0 and the label shows the "none"
                // string. With a transaction but no selected item, its discount is used while the
                // label still shows "none".
                if (selectedTransaction != null) {
                    gift = selectedTransaction.discount;
                    if (dialog.memberSelector.selectedItem != null) {
                        productName = dialog.memberSelector.selectedItem.product.name;
                    }
                }
                dialog.giftProductName.setText(productName);
            }
            dialog.et_gift_amount.setText(String.format("%s", ToastUtil.formatAmount(dialog.getContext(), gift, true)));
        } else {
            dialog.et_gift_amount.setText("");
        }
    }
}
