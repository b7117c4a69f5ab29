package com.ixsalia.tableorder.ordertool.dispatch;

import io.netty.channel.t;
import io.netty.channel.x;

/**
 * Ignores the send result, so failures are neither logged nor retried.
 */
class NoopAckListener implements x {
    final OrderCommandHandler outer;

    NoopAckListener(OrderCommandHandler outer) {
        this.outer = outer;
    }

    @Override
    public void a(t future) throws Exception {
        // no-op
    }
}
