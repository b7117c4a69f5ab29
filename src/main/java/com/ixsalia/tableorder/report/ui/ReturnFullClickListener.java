/*
 * Handles a full-return request. It first checks that the order is returnable, revokes the group
 * when one exists, and otherwise chooses which payment type to pass on for the refund.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.View;

import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.util.ToastUtil;

class ReturnFullClickListener implements View.OnClickListener {
    final OrderDetailsByReturn.ReturnDetailHolder holder;
    final OrderDetailsByReturn orderDetailsByReturn;

    ReturnFullClickListener(OrderDetailsByReturn.ReturnDetailHolder returnDetailHolder, OrderDetailsByReturn orderDetailsByReturn) {
        this.holder = returnDetailHolder;
        this.orderDetailsByReturn = orderDetailsByReturn;
    }

    @Override
    public void onClick(View v) {
        // An order can be returned only when the holder has an order and the document reports no
        // quantity out; otherwise the not-returnable notice is shown.
        if (holder.order == null || !holder.orderDetailsByReturn.productDocEntity.isNoQuantityOut()) {
            holder.showNoReturnable();
        } else if (holder.orderDetailsByReturn.hasGroup()) {
            holder.orderDetailsByReturn.revokeGroup();
        } else {
            PosActivityPayTypeItem currentPay = holder.findPayTypeItem(holder.orderDetailsByReturn.productDocEntity.getPaidAmount());
            if (currentPay == null) {
                ToastUtil.showToast("异常，没有选中支付方式");
            } else if (holder.orderDetailsByReturn.payTypeItemArrayList.size() <= 1) {
                if (holder.orderDetailsByReturn.payTypeItemArrayList.size() != 1) {
                    holder.orderDetailsByReturn.returnFull(null);
                } else if (holder.orderDetailsByReturn.payTypeItemArrayList.get(0).equals(currentPay)) {
                    holder.orderDetailsByReturn.returnFull(null);
                } else {
                    holder.orderDetailsByReturn.returnFull(currentPay);
                }
            } else {
                holder.orderDetailsByReturn.returnFull(currentPay);
            }
        }
    }
}
