/*
 * Ties one cart row to a NumberInputDialog. A confirmed quantity text goes to
 * adapter.returnItemByText with the row's position and item, and cancelling does nothing.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.entity.CartItem;

class NumberInputCallback implements NumberInputDialog.NumberInputListener {
    final SelectedProductAdapter adapter;
    final int position;
    final CartItem item;

    NumberInputCallback(SelectedProductAdapter adapter, int position, CartItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onNumberConfirmed(String text) {
        adapter.returnItemByText(position, item, text);
    }

    @Override
    public void onCancel() {

    }
}
