/*
 * Static entry points that the presenter's dispatchQueryResult and dispatchOrderEvent forward to,
 * passing the presenter itself as the operations.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.entity.TableOrderEntity;

public final class TableOrderActions {

    public static void dispatchOrderDetail(final TableOrderOperations operations, final String openOrTransact, final long orderID, final int tag) {
    }
    public static void dispatchOrder(TableOrderOperations o, TableOrderEntity tableOrderEntity) {}

}
