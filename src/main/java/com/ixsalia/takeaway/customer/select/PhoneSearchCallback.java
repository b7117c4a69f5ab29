/*
 * Passes a customer from the phone entry dialog to onItemSelected with a non-null entity, so
 * position 0 is not used to find a row.
 */
package com.ixsalia.takeaway.customer.select;

import com.ixsalia.entity.Customer;

class PhoneSearchCallback implements TelephoneCreateDialog.OnCreatedListener {
        final CustomerSelectBase dialog;

        PhoneSearchCallback(CustomerSelectBase dialog) {
            this.dialog = dialog;
        }

    @Override
    public void onCreated(Customer e) {
        dialog.onItemSelected(0, e);
    }
}
