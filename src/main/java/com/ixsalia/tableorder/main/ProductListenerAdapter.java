/*
 * Relays ProductDialog results to the holder's adapter: an add, update or delete that reports
 * success triggers reloadData, while a failed one leaves the list as it is.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.product.ProductDialog;

class ProductListenerAdapter implements ProductDialog.Listener {
    private final LazyProductIHolder holder;

    ProductListenerAdapter(LazyProductIHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdded(boolean success, long data1, String data2) {
        // Only the success flag is read; the id and text arguments play no part.
        if (success) {
            holder.adapter.reloadData();
        }
    }

    @Override
    public void onUpdated(boolean success, long data1, String data2) {
        if (success) {
            holder.adapter.reloadData();
        }
    }

    @Override
    public void onDeleted(boolean success, long data1, String data2) {
        if (success) {
            holder.adapter.reloadData();
        }
    }
}
