/*
 * Sends every pending keypad item once the batch-send confirmation is accepted. Cancel and dismiss
 * do nothing.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class BatchSendListener implements ConfirmDialog.ConfirmDialogListener {

    final NumberKeypad keypad;

    BatchSendListener(NumberKeypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onConfirm() {
        // Each pending item becomes its own SendTask on the keypad's network executor, so there is
        // one task per item.
        for (NumberKeypad.Item item : keypad.pendingItems) {
            keypad.executeNetworkRunnable(keypad.new SendTask(item));
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
