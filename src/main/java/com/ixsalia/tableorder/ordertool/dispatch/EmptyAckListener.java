/*
 * Completion listener for the broadcast sends made by BroadcastThread; it takes no action whether
 * the write succeeded or failed.
 */
package com.ixsalia.tableorder.ordertool.dispatch;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class EmptyAckListener implements ChannelFutureListener {
    final BroadcastThread outer;

    EmptyAckListener(BroadcastThread outer) {
        this.outer = outer;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        // no-op
    }
}
