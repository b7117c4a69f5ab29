package com.ixsalia.opentable.common;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.ArrayList;

/**
 * 挂单订单列表回调
 *
 */
public interface PendingOrderListCallback {

    /**
     * 返回挂单订单列表
     * @param list
     * @param tableName
     * @param currentPeopleNum
     */
    void onOrders(ArrayList<PendingFullOrderDetail> list, String tableName, int currentPeopleNum);
}
