/*
 * Shows the discount dialog's tip dialog when run; whoever schedules it decides the thread.
 */
package com.ixsalia.tableorder.main;

class ShowRunnable implements Runnable {
    final DiscountInputDialog dialog;

    ShowRunnable(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.tipDialog.show();
    }
}
