/*
 * Plain holder that pairs a pending order's detail with its table, its order number and a time
 * value, all as public fields set by the constructor.
 */
package com.ixsalia.opentable.common.entity;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

/*
* 拉取挂单时用到的类
* */
public class PendingTableOrder {

    public long time;
    public PendingFullOrderDetail pendingOrderDetail;
    public TableEntity tableEntity;
    public String orderNo;

    public PendingTableOrder(long time, PendingFullOrderDetail pendingOrderDetail, TableEntity tableEntity, String orderNo) {
        this.time = time;
        this.pendingOrderDetail = pendingOrderDetail;
        this.tableEntity = tableEntity;
        this.orderNo = orderNo;
    }

}
