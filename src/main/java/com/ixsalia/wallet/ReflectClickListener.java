package com.ixsalia.wallet;

import android.view.View;

/** 提现：checks the trade password first (PasswordCheckThread); one request at a time. */
class ReflectClickListener implements View.OnClickListener {
    final Withdrawals withdrawals;

    ReflectClickListener(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void onClick(View v) {
        if (withdrawals.reflecting.getVisibility() == View.VISIBLE) {
            return;
        }
        withdrawals.walletFail.setText("");
        withdrawals.reflectStand.setVisibility(View.GONE);
        withdrawals.reflecting.setVisibility(View.VISIBLE);
        withdrawals.toCheckPassword();
    }
}
