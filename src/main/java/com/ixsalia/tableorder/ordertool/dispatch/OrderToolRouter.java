/*
 * Picks one ReceiptPrinter implementation from an integer type when constructed and forwards each
 * method it overrides to it unchanged, so callers can hold a single printer object whichever
 * order-command handler does the work. The chosen handler is fixed for the router's lifetime,
 * since nothing reassigns it after construction.
 */
package com.ixsalia.tableorder.ordertool.dispatch;

import android.content.Context;

import app.pay.order.api.model.OperationInfo;

import com.ixsalia.ordertool.lookup.AreaIndexLookup;
import com.ixsalia.ordertool.printer.ReceiptPrinter;

import io.netty.channel.ChannelHandlerContext;

public class OrderToolRouter implements ReceiptPrinter {
    /**
     * Set only by the constructor; every forwarding method calls it directly with no null check.
     */
    private ReceiptPrinter target;

    /**
     * Type 2 selects OrderCommandHandler, 0 LegacyOrderCommandHandler and 1
     * AlternateOrderCommandHandler; any other value leaves the target null, so the first forwarded
     * call would throw a NullPointerException.
     */
    public OrderToolRouter(int type) {
        switch (type) {
            case 2:
                target = new OrderCommandHandler();
                break;
            case 0:
                target = new LegacyOrderCommandHandler();
                break;
            case 1:
                target = new AlternateOrderCommandHandler();
                break;
        }
    }

    /**
     * Arguments pass through in the same order; the delegate alone decides what is printed or sent
     * over the channel.
     */
    @Override
    public void printOrderDetail(Context context, String orderNo, String phoneNo, String anObject, ChannelHandlerContext ctx, int ttt, long serverCreateTime, OperationInfo operationInfo) {
        target.printOrderDetail(context, orderNo, phoneNo, anObject, ctx, ttt, serverCreateTime, operationInfo);
    }

    @Override
    public void printOrderCopy(Context context, String orderNo, ChannelHandlerContext ctx, int ttt, OperationInfo operationInfo) {
        target.printOrderCopy(context, orderNo, ctx, ttt, operationInfo);
    }

    @Override
    public void printTest(Context context, String orderNo, ChannelHandlerContext ctx, int ttt, OperationInfo operationInfo) {
        target.printTest(context, orderNo, ctx, ttt, operationInfo);
    }

    @Override
    public void appendOrderWithFlag(StringBuffer buffer, boolean flag, String anObject, Context context, ChannelHandlerContext ctx, int printNum, AreaIndexLookup areaIndexLookup2, OperationInfo operationInfo) {
        target.appendOrderWithFlag(buffer, flag, anObject, context, ctx, printNum, areaIndexLookup2, operationInfo);
    }

    @Override
    public void appendOrderCopy(StringBuffer buffer, boolean flag, String anObject, Context context, ChannelHandlerContext ctx, int printNum, AreaIndexLookup areaIndexLookup2, OperationInfo operationInfo) {
        target.appendOrderCopy(buffer, flag, anObject, context, ctx, printNum, areaIndexLookup2, operationInfo);
    }

    /**
     * Unlike the two append methods above, appendOrder takes the buffer and context before the
     * flag; the router keeps each delegate's parameter order as it is.
     */
    @Override
    public void appendOrder(StringBuffer buffer, Context context, boolean flag, String anObject, ChannelHandlerContext ctx, int printNum, AreaIndexLookup areaIndexLookup2, OperationInfo operationInfo) {
        target.appendOrder(buffer, context, flag, anObject, ctx, printNum, areaIndexLookup2, operationInfo);
    }

    @Override
    public void printOrderWithStatus(Context context, String orderNo, String phoneNo, OperationInfo operationInfo, ChannelHandlerContext ctx1) {
        target.printOrderWithStatus(context, orderNo, phoneNo, operationInfo, ctx1);
    }

    @Override
    public void printOrder(Context context, String anObject, ChannelHandlerContext ctx, int printNum, OperationInfo operationInfo) {
        target.printOrder(context, anObject, ctx, printNum, operationInfo);
    }
}
