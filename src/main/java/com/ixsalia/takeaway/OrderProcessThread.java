/*
 * Background thread that turns a list of pending order numbers into finished orders. For each
 * number, it loads the full order detail, builds up to two pay lines and their total from the
 * header, and calls createOrdersToFinish with that total. The last order gets LastOrderCallback
 * and each earlier one gets OrderCallback. One AccountTable serves the whole loop and is closed in
 * finally, even when an order throws.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.models.AccountTable;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderModel;

import java.util.ArrayList;

class OrderProcessThread extends Thread {
    final TakeOrderProcessor processor;
    /**
     * This is a raw list whose elements are cast to String; any other element type throws
     * ClassCastException, which is caught below and ends the loop.
     */
    final ArrayList orders;
    final ClickCallback callback;
    final int mode;

    OrderProcessThread(TakeOrderProcessor processor, ArrayList orders, ClickCallback callback, int mode) {
        this.processor = processor;
        this.orders = orders;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        AccountTable loginTable = new AccountTable(processor.context);
        try {
            for (int i = 0; i < orders.size(); i++) {
                String number = (String) orders.get(i);

                // A new model is opened for each order and closed right after the detail is read,
                // before the order is created.
                PendingOrderModel handler = new PendingOrderModel(processor.context);

                PendingFullOrderDetail fullOrderDetail = handler.getFullOrderDetail(number);
                handler.close();
                ArrayList<PosActivityPayTypeItem> payways = new ArrayList<>();
                double receivedAmount = 0;
                // A pay line is added only when firstPayType is positive. That value also
                // serves as the pay type id, cast to int. firstPayValue counts toward
                // receivedAmount.
                if (fullOrderDetail.header.firstPayType > 0) {
                    processor.addPayType(loginTable, payways, fullOrderDetail.header.firstPayType, (int) fullOrderDetail.header.firstPayType, fullOrderDetail.header.firstPayValue);
                    receivedAmount += fullOrderDetail.header.firstPayValue;
                }

                // The second pay line needs both secondPayType and secondPayValue positive. For
                // example, firstPayValue 20 with secondPayValue 5 gives receivedAmount 25.
                if (fullOrderDetail.header.secondPayType > 0 && fullOrderDetail.header.secondPayValue > 0) {
                    processor.addPayType(loginTable, payways, fullOrderDetail.header.secondPayType, (int) fullOrderDetail.header.secondPayType, fullOrderDetail.header.secondPayValue);
                    receivedAmount += fullOrderDetail.header.secondPayValue;
                }
                // The index decides the callback. With three orders, i = 0 and 1 use OrderCallback
                // and i = 2 uses LastOrderCallback; an empty list creates nothing.
                if (i == orders.size() - 1) {
                    processor.orderCreator.createOrdersToFinish(fullOrderDetail, 0, payways, new LastOrderCallback(this), receivedAmount);//传入实收金额
                } else {
                    processor.orderCreator.createOrdersToFinish(fullOrderDetail, 0, payways, new OrderCallback(this), receivedAmount);//传入实收金额
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, so the orders after the failing one are skipped.
            e.printStackTrace();
        } finally {
            loginTable.close();
        }
    }
}
