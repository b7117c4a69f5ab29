/*
 * Callbacks for a held order: saved, possibly closing the activity, closed, or deleted.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

public interface HoldOrderListener {

    void onOrderSaved(PendingFullOrderDetail orderDetail, boolean closeActivity);

    void onClose();

    void deleteOrder();
}
