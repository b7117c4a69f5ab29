/*
 * Asks the adapter's addDishController to cancel the add-dish flow on any click, whichever view
 * was clicked.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class CancelAddDishListener implements View.OnClickListener {
    final SelectedProductAdapter adapter;

    CancelAddDishListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.addDishController.cancelAddDish();
    }
}
