/*
 * Contract for building and sending order receipts. Each call takes the Android Context, a Netty
 * ChannelHandlerContext and the operation's OperationInfo. The print methods write output
 * directly, while the append methods write text into a StringBuffer the caller supplies and use an
 * AreaIndexLookup to resolve areas.
 */
package com.ixsalia.ordertool.printer;

import android.content.Context;

import app.pay.order.api.model.OperationInfo;

import com.ixsalia.ordertool.lookup.AreaIndexLookup;

import io.netty.channel.ChannelHandlerContext;

/**
 * 基准的小票打印内容编制者
 */
public interface ReceiptPrinter {

    void printOrder(Context context, String payload, ChannelHandlerContext ctx, int num, OperationInfo operationInfo);

    /**
     * Prints an order given by its id together with a status string, rather than from a payload.
     */
    void printOrderWithStatus(Context context, String orderId, String status, OperationInfo operationInfo, ChannelHandlerContext ctx);

    /**
     * The detail variant also receives a root path, a timestamp string and a delivered time as a
     * long.
     */
    void printOrderDetail(Context context, String payload, String rootPath, String timeStamp, ChannelHandlerContext ctx, int num, long deliveredTime, OperationInfo operationInfo);

    /**
     * Both this and appendOrderWithFlag take the same inputs in a different order, so callers must
     * match each signature.
     */
    void appendOrder(StringBuffer stringBuffer, Context context, boolean isComAliveAccount, String data, ChannelHandlerContext ctx, int num, AreaIndexLookup areaIndexLookup, OperationInfo operationInfo);

    void appendOrderWithFlag(StringBuffer stringBuffer, boolean isComAliveAccount, String data, Context context, ChannelHandlerContext ctx, int num, AreaIndexLookup areaIndexLookup, OperationInfo operationInfo);

    void printOrderCopy(Context contex, String data, ChannelHandlerContext ctx, int i, OperationInfo operationInfo);

    void appendOrderCopy(StringBuffer stringBuffer, boolean isComAliveAccount, String data, Context contex, ChannelHandlerContext ctx, int i, AreaIndexLookup areaIndexLookup, OperationInfo operationInfo);

    /**
     * Takes the client IP and a machine type in place of order data.
     */
    void printTest(Context context, String clientIP, ChannelHandlerContext ctx, int macType, OperationInfo operationInfo);

}
