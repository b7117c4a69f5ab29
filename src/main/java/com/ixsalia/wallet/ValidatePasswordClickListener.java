/*
 * Starts a password validation thread on click, unless the visible spinner shows that one is
 * already running.
 */
package com.ixsalia.wallet;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class ValidatePasswordClickListener implements View.OnClickListener{

    final BindingAlipay bindingAlipay;

    ValidatePasswordClickListener(BindingAlipay bindingAlipay) {
        this.bindingAlipay = bindingAlipay;
    }

    @Override
    public void onClick(View v) {
        if(bindingAlipay.validateIcon.getVisibility() == View.VISIBLE){
            ToastUtil.show(bindingAlipay, R.string.pos_wallet_reflect_verification_executing_noWorry);
            return;
        }
        bindingAlipay.validateIcon.setVisibility(View.VISIBLE);
        // The label switches to an in-progress text, and the handler restores it on failure.
        bindingAlipay.validateText.setText(R.string.pos_wallet_reflect_verification_executing);
        new AlipayValidateThread(this).start();
    }
}
