/*
 * Clear-button handler: empties the query box, then calls the dialog's search only while the
 * result list holds more than one row.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;

class ClearQueryListener implements View.OnClickListener {
    final CustomerSelectBase dialog;

    ClearQueryListener(CustomerSelectBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.et_query.setText("");
        if (dialog.lv_customer.getList().size() > 1) {
            dialog.search();
        }
    }
}
