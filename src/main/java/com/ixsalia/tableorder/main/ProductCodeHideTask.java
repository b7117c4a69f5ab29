/*
 * Runnable wrapping the activity's hideProductCodeShow call, so hiding the product code display
 * can be posted or scheduled.
 */
package com.ixsalia.tableorder.main;

class ProductCodeHideTask implements Runnable {
    final TableOrderActivity activity;

    ProductCodeHideTask(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProductCodeShow();
    }
}
