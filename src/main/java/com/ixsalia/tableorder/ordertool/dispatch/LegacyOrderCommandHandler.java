package com.ixsalia.tableorder.ordertool.dispatch;

import android.content.Context;

import app.crypto.DesCipher;
import app.pay.order.api.model.OperationInfo;

import io.netty.channel.ChannelHandlerContext;

/**
 * The order tool's handler of router type 0: as OrderCommandHandler, but an order is pushed to the
 * connected devices on its own BroadcastThread.
 */
class LegacyOrderCommandHandler extends OrderCommandHandler {
    @Override
    public void printOrderWithStatus(Context context, String data, String result_json, OperationInfo operationInfo, ChannelHandlerContext ctx) {
        try {
            new BroadcastThread(this, operationInfo, ctx, DesCipher.encode(data)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
