package com.ixsalia.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/** As AmountTextWatcher, for the trade password field. */
class WithdrawPasswordWatcher implements TextWatcher {
    final Withdrawals withdrawals;

    WithdrawPasswordWatcher(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AmountTextWatcher.updateReflect(withdrawals);
    }
}
