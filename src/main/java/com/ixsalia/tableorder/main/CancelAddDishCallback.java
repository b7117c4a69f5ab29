/*
 * Cancels adding a dish on the activity, resetting its type id before calling the activity's own
 * cancelAddDish.
 */
package com.ixsalia.tableorder.main;

class CancelAddDishCallback implements AddDishCallback {

    final TableOrderActivity activity;

    CancelAddDishCallback(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancelAddDish() {
        activity.resetTypeID();
        activity.cancelAddDish();
    }
}
