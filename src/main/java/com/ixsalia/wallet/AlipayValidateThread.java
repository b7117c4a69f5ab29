/*
 * Checks the entered password by requesting a token through AlipayAccountSetup.getToken and
 * storing it as bindToken for the bind step, then posts 1 on success or -1 with the exception
 * message on failure.
 */
package com.ixsalia.wallet;

/** 验证密码线程 */
class AlipayValidateThread extends Thread {

    final ValidatePasswordClickListener l;

    AlipayValidateThread(ValidatePasswordClickListener l) {
        this.l = l;
    }

    public void run() {
        l.bindingAlipay.validatePasswordThreadName = getName();
        super.run();
        try {
            l.bindingAlipay.bindToken = AlipayAccountSetup.getToken(false,l.bindingAlipay.password.getText().toString());
            if(getName() == l.bindingAlipay.validatePasswordThreadName && !l.bindingAlipay.isFinishing()){
                l.bindingAlipay.handler.sendEmptyMessage(1);
            }
        } catch (WalletException e) {
            e.printStackTrace();
            l.bindingAlipay.handler.obtainMessage(-1, e.getMessage()).sendToTarget();
        }
    }

}
