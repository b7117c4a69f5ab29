/*
 * Listener notified when a full-order modify entry changes, along with whether it is selected.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

/**
 * 全单明细改变监听
 */
public interface DetailChangeListener {

    void onDetailChanged(PendingFullOrderDetail.OrderModifyEntry changeDetail, boolean selected);
}
