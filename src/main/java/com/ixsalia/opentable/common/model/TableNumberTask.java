/*
 * Wraps one call to tableOrderManager.updateTableNo as a Kotlin Function0 so it can be handed
 * around and run later. invoke forwards the table, the new table-number string and the
 * number-entity id, and returns null because Void has no instance.
 */
package com.ixsalia.opentable.common.model;

import com.ixsalia.opentable.common.entity.TableEntity;

import kotlin.jvm.functions.Function0;

class TableNumberTask implements Function0<Void> {
    final OrderTableController orderTableController;

    final TableEntity table;
    final String tableNo;
    final long numberEntityId;

    TableNumberTask(OrderTableController orderTableController, TableEntity table, String tableNo, long numberEntityId) {
        this.orderTableController = orderTableController;
        this.table = table;
        this.tableNo = tableNo;
        this.numberEntityId = numberEntityId;
    }

    @Override
    public Void invoke() {
        orderTableController.tableOrderManager.updateTableNo(table, tableNo, numberEntityId);

        return null;
    }
}
