/*
 * Handles taps on a row's name area, passing the row position captured at bind time to the
 * adapter's PositionListener, but only when the product was not sold out at that bind.
 */
package com.ixsalia.mobileopentable.order;

import android.view.View;

class ProductLeftClickListener implements View.OnClickListener {

    final OrderProductAdapter adapter;
    final boolean isSoldOut;
    final int position;

    ProductLeftClickListener(OrderProductAdapter adapter, boolean isSoldOut, int position) {
        this.adapter = adapter;
        this.isSoldOut = isSoldOut;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.positionListener != null && !isSoldOut) {
            adapter.positionListener.onPositionClick(position);
        }
    }
}
