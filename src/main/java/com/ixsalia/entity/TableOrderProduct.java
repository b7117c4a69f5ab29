package com.ixsalia.entity;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

/**
 * One product row of an open-table order as the table service returns it. A row with a
 * deleteRelatedId is a deletion: it takes deleteNo items off the row with that item number in the
 * order deleteRelatedId names.
 */
public class TableOrderProduct extends PendingFullOrderDetail.OrderProduct {

    /** The order whose row this one deletes; 0 for an ordinary row. */
    public long deleteRelatedId;
    /** Item number, inside that order, of the row this one deletes. */
    public int deleteNo;

    /**
     * @param orderId   the user order the row belongs to (kept in detailId1)
     * @param relatedId the order that one is related to (kept in detailId2)
     */
    public TableOrderProduct(long orderId, long relatedId) {
        this.detailId1 = orderId;
        this.detailId2 = relatedId;
    }
}
