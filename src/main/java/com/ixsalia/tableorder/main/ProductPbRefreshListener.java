/*
 * Reloads the holder's adapter after each successful add, update or delete reported by the
 * ProductTypeDialog. Failures are ignored, and the three string arguments are not read, so any
 * successful change refreshes the whole list.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.product.ProductTypeDialog;

class ProductPbRefreshListener implements ProductTypeDialog.Listener {
    private final LazyProductPbHolder holder;

    ProductPbRefreshListener(LazyProductPbHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdded(boolean success, String data1, String data2, String data3) {
        if (success) {
            holder.adapter.reloadData();
        }
    }

    @Override
    public void onUpdated(boolean success, String data1, String data2, String data3) {
        if (success) {
            holder.adapter.reloadData();
        }
    }

    @Override
    public void onDeleted(boolean success, String data1, String data2, String data3) {
        if (success) {
            holder.adapter.reloadData();
        }
    }
}
