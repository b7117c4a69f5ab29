/*
 * Flips the selection of the clicked row's account item and shows the new state on the row's
 * selection view.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

import com.ixsalia.entity.AccountItem;

class PayTypeItemToggleListener implements View.OnClickListener{
    final PayTypeSetting.PayTypeAdapter adapter;

    PayTypeItemToggleListener(PayTypeSetting.PayTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the row's PayTypeViewHolder for this cast to succeed.
        final PayTypeSetting.PayTypeAdapter.PayTypeViewHolder holder = (PayTypeSetting.PayTypeAdapter.PayTypeViewHolder) v.getTag();
        final AccountItem item = holder.accountItem;
        // toggle() returns the state after flipping, so the item and its view stay in step.
        final boolean selected = item.toggle();
        holder.selected.setSelected(selected);
    }
}
