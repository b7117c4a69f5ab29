package com.ixsalia.wallet;

/** 提现: the trade password is checked again, then the withdrawal is sent (ToWithdrawalsThread). */
class WithdrawThread extends Thread {
    final Withdrawals withdrawals;

    WithdrawThread(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void run() {
        new PasswordCheckThread(withdrawals).run();
    }
}
