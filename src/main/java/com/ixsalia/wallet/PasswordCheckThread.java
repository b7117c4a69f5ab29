package com.ixsalia.wallet;

/** 验证交易密码: a token for the typed trade password (3), or the wallet service's refusal (-3). */
class PasswordCheckThread extends Thread {
    final Withdrawals withdrawals;

    PasswordCheckThread(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void run() {
        withdrawals.validatePasswordThreadName = getName();
        try {
            withdrawals.bindToken = AlipayAccountSetup.getToken(false, withdrawals.tvPassword.getText().toString());
            withdrawals.handler.sendEmptyMessage(3);
        } catch (WalletException e) {
            withdrawals.handler.obtainMessage(-3, e.getMessage()).sendToTarget();
        }
    }
}
