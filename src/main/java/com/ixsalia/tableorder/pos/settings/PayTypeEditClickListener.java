/*
 * Opens the pay type dialog for the clicked row, taking its OrderType from the ViewHolder kept as
 * the view's tag and passing that item's id and name to the dialog.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

import com.ixsalia.tableorder.main.OrderType;

class PayTypeEditClickListener implements View.OnClickListener {
    final OrderTypeSettingActivity.OrderTypeAdapter adapter;

    PayTypeEditClickListener(OrderTypeSettingActivity.OrderTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        OrderType item = ((OrderTypeSettingActivity.OrderTypeAdapter.ViewHolder) v.getTag()).item;
        adapter.activity.payTypeCustomDialog.showDialog(item.getId(), item.getName());
    }
}
