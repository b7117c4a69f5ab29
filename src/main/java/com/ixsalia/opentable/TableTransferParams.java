package com.ixsalia.opentable;

import com.ixsalia.opentable.common.entity.TableEntity;

/**
 * Groups a source and a target table with a user ID and a table number.
 */
public final class TableTransferParams {
    public final TableEntity sourceTable;
    public final TableEntity targetTable;
    public final long userId;
    public final long tableNumber;

    /**
     * Stores the arguments as given without checks, so either table may be null.
     */
    public TableTransferParams(TableEntity sourceTable, TableEntity targetTable,
                               long userId, long tableNumber) {
        this.sourceTable = sourceTable;
        this.targetTable = targetTable;
        this.userId = userId;
        this.tableNumber = tableNumber;
    }
}
