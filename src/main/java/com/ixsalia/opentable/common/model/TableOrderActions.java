/*
 * Offers a static submitFullOrder that takes a TableOrderService plus the same parameters as its
 * saveFullOrder: table, pending order, operators, table number, POS and consumer details, ectid
 * and a completion callback.
 */
package com.ixsalia.opentable.common.model;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

public final class TableOrderActions {
    public static void submitFullOrder(
            TableOrderService service,
            TableEntity table, PendingFullOrderDetail pfod, String operators, String strTableNumber, String posID,
            String ConsumerID, String ConsumerName, final int ectid, CompletionCallback callback) throws TableOperationException {
    }
}
