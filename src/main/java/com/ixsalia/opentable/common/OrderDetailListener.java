package com.ixsalia.opentable.common;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

/**
 * 订单详情回调
 */
public interface OrderDetailListener {
    /**
     * @param orderDetail the loaded order, null when none was found
     * @param apiName     the request that loaded it
     * @param result      the result code of the request
     */
    void onOrderDetailLoaded(PendingFullOrderDetail orderDetail, String apiName, int result);
}
