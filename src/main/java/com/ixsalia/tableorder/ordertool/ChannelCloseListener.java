/*
 * Netty future listener that closes the future's channel once the operation finishes, whether it
 * succeeded, failed or was cancelled.
 */
package com.ixsalia.tableorder.ordertool;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class ChannelCloseListener implements ChannelFutureListener {
    final OrderServerHandler owner;

    ChannelCloseListener(OrderServerHandler owner) {
        this.owner = owner;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        future.channel().close();
    }
}
