package com.ixsalia.takeaway.customer.select;

import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.pos.VipCallback;

/**
 * Where the customer picker hands the chosen customer: to the callback of the screen that opened
 * the picker (see CustomerSelectDialog.show).
 */
final class CouponEditDialog {
    static VipCallback callback;

    private CouponEditDialog() {
    }

    static void onCustomerSelected(VipProfileEntity customer) {
        if (callback != null) {
            callback.onMemberSelected(customer);
        }
    }
}
