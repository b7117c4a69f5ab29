/*
 * Completion listener created with an OrderCommandHandler whose callback is empty, so the result
 * of the write it is attached to is neither checked nor logged.
 */
package com.ixsalia.tableorder.ordertool.dispatch;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class SilentAckListener implements ChannelFutureListener {
    final OrderCommandHandler outer;

    SilentAckListener(OrderCommandHandler outer) {
        this.outer = outer;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        // no-op
    }
}
