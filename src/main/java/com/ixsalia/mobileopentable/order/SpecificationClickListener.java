/*
 * Handles taps on a row's specification label, passing the row position captured at bind time to
 * the adapter's PositionListener; it does not check sold-out status.
 */
package com.ixsalia.mobileopentable.order;

import android.view.View;

class SpecificationClickListener implements View.OnClickListener {

    final OrderProductAdapter adapter;
    final int position;

    SpecificationClickListener(OrderProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.positionListener != null) {
            adapter.positionListener.onPositionClick(position);
        }
    }

}
