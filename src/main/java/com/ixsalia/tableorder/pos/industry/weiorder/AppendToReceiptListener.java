/*
 * Forwards every change of the append-to-receipt checkbox to the binding activity's presenter
 * through setAppendToReceipt, passing the new checked state unchanged.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

class AppendToReceiptListener implements CompoundButton.OnCheckedChangeListener {
    final WeChatWeshopBindingActivity weChatWeshopBindingActivity;

    AppendToReceiptListener(WeChatWeshopBindingActivity weChatWeshopBindingActivity) {
        this.weChatWeshopBindingActivity = weChatWeshopBindingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        weChatWeshopBindingActivity.presenter.setAppendToReceipt(checked);
    }
}
