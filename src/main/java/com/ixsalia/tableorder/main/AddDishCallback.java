/*
 * Single-method callback used to cancel adding a dish; CancelAddDishCallback implements it.
 */
package com.ixsalia.tableorder.main;

public interface AddDishCallback {
    void cancelAddDish();
}
