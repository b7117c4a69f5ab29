/*
 * Reacts to the confirm dialog for taking an order: confirming passes the stored order number,
 * source type and name, order entity and remark to clickReceived; cancelling clears the adapter's
 * processing flag.
 */
package com.ixsalia.takeaway;

import android.util.Log;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 接单的操作监听器
 */
class TakeOrderActionListener implements ConfirmDialog.ConfirmDialogListener {
  /**
   * Gives access to the takeaway screen whose adapter and clickReceived are used.
   */
  final OrderItemActionHolder orderItemActionHolder;
  final String orderNo;
  final String sourceType;
  final String sourceName;
  final TakeOrderEntity takeOrder;
  final String remark;

  TakeOrderActionListener(OrderItemActionHolder orderItemActionHolder,
                          String orderNo,
                          String sourceType,
                          String sourceName,
                          TakeOrderEntity takeOrder,
                          String remark
  ) {
    this.orderItemActionHolder = orderItemActionHolder;
    this.orderNo = orderNo;
    this.sourceType = sourceType;
    this.sourceName = sourceName;
    this.takeOrder = takeOrder;
    this.remark = remark;
  }

  @Override
  public void onCancel() {
    // Only cancel clears the processing flag here; confirm and dismiss leave it unchanged.
    orderItemActionHolder.mainTakeOut.orderAdapter.setProcessing(false);
    Log.i("onClick", "OnRightClick ................");
  }

  @Override
  public void onConfirm() {
    orderItemActionHolder.mainTakeOut.clickReceived(orderNo, sourceType, sourceName, takeOrder, remark);
  }

  @Override
  public void onDismiss() {

  }
}
