package com.ixsalia.wallet;

import android.view.View;

/** 全部提现：the whole balance becomes the amount. */
class PickUpAllClickListener implements View.OnClickListener {
    final Withdrawals withdrawals;

    PickUpAllClickListener(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void onClick(View v) {
        withdrawals.setAmountAndSelection(withdrawals.ixsaliaPreferenceManager.getWalletBalance());
    }
}
