/*
 * Runnable that, when the dialog's amount field exists, parses its text and sends the amount to
 * the customer display store; when the field is null it does nothing.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.pos.hardware.CustomerDisplaySettingStore;
import com.ixsalia.util.ToastUtil;

class PrinterSendRunnable implements Runnable {
    final DiscountInputDialog dialog;

    PrinterSendRunnable(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.amountText != null) {
            CustomerDisplaySettingStore.INSTANCE.showAmount(ToastUtil.parseAmount(dialog.amountText.getText().toString()));
        }
    }
}
