/*
 * Create-icon handler that opens the phone entry dialog with no prefilled number, because a null
 * phone skips showWithPhone.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;

class CreateMemberListener implements View.OnClickListener {
    final CustomerSelectBase dialog;

    CreateMemberListener(CustomerSelectBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openPhoneSearch(null);
    }
}
