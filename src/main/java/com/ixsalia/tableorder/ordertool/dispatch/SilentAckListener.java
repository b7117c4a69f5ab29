package com.ixsalia.tableorder.ordertool.dispatch;

import io.netty.channel.t;
import io.netty.channel.x;

/**
 * Ignores the send result, so failures are neither logged nor retried.
 */
class SilentAckListener implements x {
    final OrderCommandHandler outer;

    SilentAckListener(OrderCommandHandler outer) {
        this.outer = outer;
    }

    @Override
    public void a(t future) throws Exception {
        // no-op
    }
}
