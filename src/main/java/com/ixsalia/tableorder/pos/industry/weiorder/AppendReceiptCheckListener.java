/*
 * Reacts to the append-to-receipt checkbox by keeping the fragment's receipt settings in step.
 * Checking it enables the sync button, sets appendToReceipt and pushes the settings back through
 * updateReceiptSettings. Unchecking it disables the button, clears the flag and calls
 * disableReceiptSettings.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;

/**
 * 完成对于附加小票的复选按钮监听
 */
class AppendReceiptCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WeiOrderSettingFragment fragment;

    AppendReceiptCheckListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 被勾选之后启用附加到小票
        if (isChecked) {
            fragment.receiptSettings.syncButton.setEnabled(true);
            fragment.receiptSettings.appendToReceipt = true;
            fragment.updateReceiptSettings(fragment.receiptSettings);
        } else {
            fragment.receiptSettings.syncButton.setEnabled(false);
            fragment.receiptSettings.appendToReceipt = false;
            fragment.disableReceiptSettings();
        }
    }
}
