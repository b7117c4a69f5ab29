/*
 * Starts one bind attempt per click and uses the spinner's visibility as the busy flag.
 */
package com.ixsalia.wallet;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class BindAlipayClickListener implements View.OnClickListener{

    final BindingAlipay bindingAlipay;

    BindAlipayClickListener(BindingAlipay bindingAlipay) {
        this.bindingAlipay = bindingAlipay;
    }

    @Override
    public void onClick(View v) {
        // While the spinner is visible a request is already running, so a toast is shown instead
        // of starting a second thread.
        if(bindingAlipay.bindIcon.getVisibility() == View.VISIBLE){
            ToastUtil.show(bindingAlipay, R.string.pos_wallet_reflect_binding_executing_noWorry);
            return;
        }
        bindingAlipay.bindIcon.setVisibility(View.VISIBLE);
        bindingAlipay.bindText.setVisibility(View.GONE);
        new AlipayBindThread(this).start();

    }
}
