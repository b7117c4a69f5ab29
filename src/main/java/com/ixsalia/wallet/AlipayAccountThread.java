package com.ixsalia.wallet;

/** Reads the bound Alipay account again, then tells the screen (2). */
class AlipayAccountThread extends Thread {
    final Withdrawals withdrawals;

    AlipayAccountThread(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void run() {
        withdrawals.bindingThreadName = getName();
        AlipayAccountSetup.setAlipayAccount();
        withdrawals.handler.sendEmptyMessage(2);
    }
}
