package com.ixsalia.opentable.common.model;

import com.ixsalia.opentable.common.TableMoveCallback;
import com.ixsalia.opentable.common.entity.TableEntity;

/**
 * One move-table request of {@link OrderTableController}: the tables, the order moved (-1 for all)
 * and whom to tell; {@link com.ixsalia.opentable.common.model.TableMoveCallback} applies the answer.
 */
class TableMoveTask {
    final OrderTableController orderTableController;
    final TableEntity sourceTable;
    final TableEntity targetTable;
    final long numberEntityId;
    final TableMoveCallback callback;

    TableMoveTask(OrderTableController orderTableController, TableEntity sourceTable, TableEntity targetTable,
                  long numberEntityId, TableMoveCallback callback) {
        this.orderTableController = orderTableController;
        this.sourceTable = sourceTable;
        this.targetTable = targetTable;
        this.numberEntityId = numberEntityId;
        this.callback = callback;
    }
}
