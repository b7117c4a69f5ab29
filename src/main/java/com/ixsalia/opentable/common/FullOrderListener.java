/*
 * Receives the full order details prepared for a table, plus a flag saying whether that table is
 * online.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.ArrayList;

public interface FullOrderListener {
    void onFullOrderReady(ArrayList<PendingFullOrderDetail> fullOrders, TableEntity table, boolean isOnline);
}
