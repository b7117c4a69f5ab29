/*
 * Callbacks from order rows to their host: an action on one order, a refresh request and a new
 * order count.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;

public interface ClickCallback {
    void onOrderAction(String orderId, String orderNo, String action, TakeOrderEntity orderEntity, String orderRemark);

    void onRefresh();

    void onCountChanged(int count);
}
