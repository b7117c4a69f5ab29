/*
 * Orders held-order headers by ascending createTime for HoldOrderAdapter's sorts; a null
 * createTime on either side throws.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.Comparator;

class OrderTimeComparator implements Comparator<PendingFullOrderDetail.OrderHeader> {
  final HoldOrderAdapter adapter;

  OrderTimeComparator(final HoldOrderAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int compare(final PendingFullOrderDetail.OrderHeader o1, final PendingFullOrderDetail.OrderHeader o2) {
    return o1.createTime.compareTo(o2.createTime);
  }
}
