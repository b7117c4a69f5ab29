package com.ixsalia.opentable.common.model;

import com.ixsalia.opentable.common.entity.TableEntity;

/**
 * Tells the other devices of the shop of table events (TableMessageSender).
 */
public interface TableOrderMarker {
    void sendTableStatus(long tableNum, long ord_id, int newStatus, int action, int status);

    void sendTableTransfer(TableEntity srcTable, TableEntity tarTable, long flag);

    void emptyTableDetail(TableEntity table, long flags);

    void sendKitchenMessage(String msg);

    void sendLabelMessage(String msg);
}
