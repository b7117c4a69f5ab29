/*
 * Marks a clicked order type row as the default: it reads the item from the ViewHolder kept as the
 * view's tag, stores its id on the activity and redraws the list.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

import com.ixsalia.tableorder.main.OrderType;

class DefaultOrderTypeClickListener implements View.OnClickListener {
    final OrderTypeSettingActivity.OrderTypeAdapter adapter;

    DefaultOrderTypeClickListener(OrderTypeSettingActivity.OrderTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        OrderType item = ((OrderTypeSettingActivity.OrderTypeAdapter.ViewHolder) v.getTag()).item;
        adapter.activity.defaultOrderTypeId = item.getId();
        // Every row is redrawn against the new defaultOrderTypeId.
        adapter.notifyDataSetChanged();
    }
}
