package com.ixsalia.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** The bind button is on once both the Alipay account and its name are typed. */
class AlipayInputWatcher implements TextWatcher {
    final BindingAlipay bindingAlipay;

    AlipayInputWatcher(BindingAlipay bindingAlipay) {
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
        bindingAlipay.bindFail.setText("");
        bindingAlipay.binding.setEnabled(!TextUtils.isEmpty(bindingAlipay.alipayAccount.getText().toString().trim())
                && !TextUtils.isEmpty(bindingAlipay.alipayName.getText().toString().trim()));
    }
}
