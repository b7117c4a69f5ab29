/*
 * Sends one payload string, on a separate thread, to the channels in the server's shared
 * connected-channel collection. It uses message code 3002 and attaches a listener that ignores how
 * each send turns out.
 */
package com.ixsalia.tableorder.ordertool.dispatch;

import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.dcb.api.server.message.ServerMessageSender;

import app.pay.order.api.model.OperationInfo;

import io.netty.channel.ChannelHandlerContext;

class BroadcastThread extends Thread {
    final LegacyOrderCommandHandler outer;
    final OperationInfo request;
    final ChannelHandlerContext target;
    final String payload;

    BroadcastThread(LegacyOrderCommandHandler outer, OperationInfo request, ChannelHandlerContext target, String payload) {
        this.outer = outer;
        this.request = request;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            if (ServerService.connectedChannels != null) {
                // notify every connected client except the one that sent the request
                for (ChannelHandlerContext ctx : ServerService.connectedChannels) {
                    // The sender is skipped only when the request has a positive creation time and
                    // its channel is the same instance as the current one; otherwise the sender
                    // also receives the broadcast.
                    if (request.getCreateTime() > 0 && target != null && target == ctx) {
                        continue;
                    }

                    ServerMessageSender.sendWithListener(ctx, 3002, 1, "", payload.toString(), "0", new EmptyAckListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
