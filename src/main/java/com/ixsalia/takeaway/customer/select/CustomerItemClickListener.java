/*
 * Forwards a tapped list row to the dialog's onItemSelected with no customer entity.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;
import android.widget.AdapterView;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {
        final CustomerSelectBase dialog;

        CustomerItemClickListener(CustomerSelectBase dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The data index is position minus header rows; index + 1 above the list size means a
            // row past the data, such as a footer, so the click is ignored.
            if (position - dialog.lv_customer.getHeaderViewsCount() + 1 > dialog.lv_customer.getList().size()) return;
            dialog.selectedIndex = 0;
            dialog.onItemSelected(position, null);
        }
    }
