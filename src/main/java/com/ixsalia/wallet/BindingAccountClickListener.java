package com.ixsalia.wallet;

import android.content.Intent;
import android.view.View;

/** Opens the Alipay account binding. */
class BindingAccountClickListener implements View.OnClickListener {
    final Withdrawals withdrawals;

    BindingAccountClickListener(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void onClick(View v) {
        withdrawals.startActivity(new Intent(withdrawals, BindingAlipay.class));
    }
}
