/*
 * Puts search results into the query panel's list on the looper of the thread that created it;
 * messages other than what 1 are ignored.
 */
package com.ixsalia.tableorder.main;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.product.models.Product;

import java.util.ArrayList;

class ProductQueryHandler extends Handler {
    final ProductQueryPanel panel;

    ProductQueryHandler(ProductQueryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            panel.adapter.setData((ArrayList<Product>) msg.obj);
        }
    }
}
