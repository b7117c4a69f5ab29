package com.ixsalia.wallet;

import com.ixsalia.util.ToastUtil;

/** 提现请求: sends the typed amount (Withdrawals.getWithdrawals), then reads the wallet again; 1 with the service's message when done, -1 otherwise. */
class ToWithdrawalsThread extends Thread {
    final Withdrawals withdrawals;

    ToWithdrawalsThread(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void run() {
        withdrawals.walletThreadName = getName();
        try {
            org.json.JSONObject answer = Withdrawals.getWithdrawals(ToastUtil.parseAmount(withdrawals.tvAmount.getText().toString()));
            // The balance the screen shows next time is read again from the wallet service.
            AlipayAccountSetup.setAlipayAccount();
            withdrawals.handler.obtainMessage(answer.optBoolean("status") ? 1 : -1, answer.optString("message")).sendToTarget();
        } catch (Exception e) {
            withdrawals.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
        }
    }
}
