package com.ixsalia.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

/** The withdraw button is on only with an amount above 0 and a 6-digit trade password. */
class AmountTextWatcher implements TextWatcher {
    final Withdrawals withdrawals;

    AmountTextWatcher(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    static void updateReflect(Withdrawals withdrawals) {
        withdrawals.walletFail.setText("");
        withdrawals.reflect.setEnabled(ToastUtil.parseAmount(withdrawals.tvAmount.getText().toString()) > 0
                && withdrawals.tvPassword.getText().length() == 6);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateReflect(withdrawals);
    }
}
