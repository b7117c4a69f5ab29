package com.ixsalia.opentable.common;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

/**
 * 挂单订单回调
 *
 */
public interface PendingOrderCallback {
    /**
     * 返回单个挂单订单
     * @param order
     */
    void onOrder(PendingFullOrderDetail order, String tableName, int currentPeopleNum);
}
