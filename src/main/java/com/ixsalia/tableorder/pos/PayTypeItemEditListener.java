/*
 * Opens the shared dialog in edit mode for the clicked list row, passing that row's item id and
 * name.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

import com.ixsalia.entity.AccountItem;

class PayTypeItemEditListener implements View.OnClickListener{
    final PayTypeSetting.PayTypeAdapter adapter;

    PayTypeItemEditListener(PayTypeSetting.PayTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be the row's PayTypeViewHolder, or this cast throws. A
        // non-zero ID puts the dialog in update mode with a delete button.
        final PayTypeSetting.PayTypeAdapter.PayTypeViewHolder holder = (PayTypeSetting.PayTypeAdapter.PayTypeViewHolder) v.getTag();
        final AccountItem item = holder.accountItem;
        adapter.outer.payTypeCustomDialog.showForEdit(item.ID, item.name, adapter.clearHint);
    }
}
