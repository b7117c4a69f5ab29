package com.ixsalia.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/** The check button is on once a 6-digit trade password is typed. */
class AlipayPasswordWatcher implements TextWatcher {
    final BindingAlipay bindingAlipay;

    AlipayPasswordWatcher(BindingAlipay bindingAlipay) {
        this.bindingAlipay = bindingAlipay;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        bindingAlipay.validateFail.setText("");
        bindingAlipay.validate.setEnabled(s.length() == 6);
    }
}
