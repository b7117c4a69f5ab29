/*
 * Opens the detail of a customer row when its detail view is tapped, using the position that
 * TelephoneListAdapter stored in the view's tag.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;

class DetailClickListener implements View.OnClickListener{
    final TelephoneListAdapter adapter;

    DetailClickListener(TelephoneListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Subtracts the customer list's header view count from the tag. With one header, tag 3
        // gives index 2, and that index is used for both selectedIndex and showCustomerAt.
        adapter.dialog.selectedIndex = index - adapter.dialog.lv_customer.getHeaderViewsCount();
        adapter.dialog.showCustomerAt(index - adapter.dialog.lv_customer.getHeaderViewsCount());
    }
}
