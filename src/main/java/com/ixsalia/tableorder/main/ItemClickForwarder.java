/*
 * Passes a clicked popup row's position to the ItemSelectListener given to
 * OrderPopupWindow.setItemSelectListener, so listeners work with list positions rather than with
 * views or ids.
 */
package com.ixsalia.tableorder.main;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final OrderPopupWindow orderPopupWindow;
    final OrderPopupWindow.ItemSelectListener itemSelectListener;

    ItemClickForwarder(OrderPopupWindow orderPopupWindow, OrderPopupWindow.ItemSelectListener itemSelectListener) {
        this.orderPopupWindow = orderPopupWindow;
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemSelectListener.onItemSelected(position);
    }
}
