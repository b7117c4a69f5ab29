/*
 * Passes the adapter's current selectedItems to its mCallback through onItemsUpdated on any click,
 * whichever view was clicked.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class CallbackClickListener implements View.OnClickListener {
    final SelectedProductAdapter adapter;

    CallbackClickListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.mCallback.onItemsUpdated(adapter.selectedItems);
    }
}
