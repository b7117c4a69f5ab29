/*
 * Sends the bind request off the UI thread with the trimmed name and account, the shop id and
 * bindToken, then posts 2 to the activity's handler on success or -2 with the returned text.
 */
package com.ixsalia.wallet;

/** 绑定账号线程 */
class AlipayBindThread extends Thread {

    final BindAlipayClickListener l;

    AlipayBindThread(BindAlipayClickListener l) {
        this.l = l;
    }

    public void run() {
        // Marks this thread as the newest bind attempt; if a later click overwrites the name, this
        // run's result is dropped.
        l.bindingAlipay.bindingThreadName = getName();
        super.run();
        String alipayName = l.bindingAlipay.alipayName.getText().toString().trim();
        String alipayAccount = l.bindingAlipay.alipayAccount.getText().toString().trim();
        String result = AlipayAccountSetup.bindAlipay(l.bindingAlipay.ixsaliaPreferenceManager.getShopId(), alipayName, alipayAccount, l.bindingAlipay.bindToken);
        if(getName() == l.bindingAlipay.bindingThreadName && !l.bindingAlipay.isFinishing()){
            // A null result means success; any other value is the error text to show.
            if(result == null){
                l.bindingAlipay.ixsaliaPreferenceManager.saveAlipayAccount(alipayName, alipayAccount);
                l.bindingAlipay.handler.sendEmptyMessage(2);
            }else{
                l.bindingAlipay.handler.obtainMessage(-2, result).sendToTarget();
            }
        }
    }

}
