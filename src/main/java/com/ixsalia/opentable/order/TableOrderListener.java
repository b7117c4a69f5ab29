package com.ixsalia.opentable.order;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

/**
 * Told how an order that the order tool submits for a table went (TableOrderSubmitter).
 */
public interface TableOrderListener {
    /** The order could not be read; message says why. */
    void sendEncodedError(String message) throws Exception;

    /** The order's table was found. */
    void onEntityReady(TableEntity tableEntity, PendingFullOrderDetail fullOrderDetail);

    void onResult(boolean success);
}
