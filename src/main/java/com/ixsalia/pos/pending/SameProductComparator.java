/*
 * Compares two order products by match alone: PendingFullOrderDetail.isSameProduct decides, and
 * the result is 0 for a match and 1 otherwise. It never returns a negative number, so callers can
 * rely only on whether the result is zero.
 */
package com.ixsalia.pos.pending;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.Comparator;

class SameProductComparator implements Comparator<PendingFullOrderDetail.OrderProduct> {
    final PendingOrderModel model;

    SameProductComparator(PendingOrderModel model) {
        this.model = model;
    }

    @Override
    public int compare(PendingFullOrderDetail.OrderProduct orderProduct, PendingFullOrderDetail.OrderProduct orderProduct2) {
        boolean isSameProduct = PendingFullOrderDetail.isSameProduct(orderProduct, orderProduct2);
        int i = 0;
        if (!isSameProduct) {
            i = 1;
        }
        return i;
    }
}
