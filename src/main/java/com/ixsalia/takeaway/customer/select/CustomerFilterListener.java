/*
 * Listens to the filter list of CustomerSelectDialog and switches the dialog's display state
 * according to the position picked.
 */
package com.ixsalia.takeaway.customer.select;

import com.ixsalia.ui.listview.FormListView;

class CustomerFilterListener implements FormListView.OnSelectListener{
    final CustomerSelectDialog dialog;

    CustomerFilterListener(CustomerSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(int position, int select) {
        // Only the select value 0 is handled and other values are ignored. Position 0 clears the
        // keyword filter and sets state 0; position 1 sets state 1 and shows the first customer;
        // any higher position sets state 2.
        if (select == 0) {
            if (position == 0) { //关键字
                dialog.vipFilter.setFilter("");
                dialog.setState(0);
            } else if (position == 1) {
                dialog.setState(1);
                dialog.selectedIndex = 0;
                dialog.showCustomer(dialog.selectedIndex);
            } else if (position > 1) {
                dialog.setState(2);
            }
        }
    }
}
