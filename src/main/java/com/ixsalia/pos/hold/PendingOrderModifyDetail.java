/*
 * Holds one order header and one modify entry in final fields set at construction. toString prints
 * both through their own toString methods.
 */
package com.ixsalia.pos.hold;

public class PendingOrderModifyDetail {
    public final PendingFullOrderDetail.OrderHeader header;
    public final PendingFullOrderDetail.OrderModifyEntry modifyEntry;

    public PendingOrderModifyDetail(PendingFullOrderDetail.OrderHeader orderHeader, PendingFullOrderDetail.OrderModifyEntry modifyEntry) {
        this.header = orderHeader;
        this.modifyEntry = modifyEntry;
    }

    @Override
    public String toString() {
        return "PendingOrderModifyDetail{" +
                "header=" + header +
                ", modifyEntry=" + modifyEntry +
                '}';
    }
}
