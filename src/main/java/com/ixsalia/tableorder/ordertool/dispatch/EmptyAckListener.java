package com.ixsalia.tableorder.ordertool.dispatch;

import io.netty.channel.t;
import io.netty.channel.x;

/**
 * Ignores the completion of each 3002 broadcast, so failed sends are not reported.
 */
class EmptyAckListener implements x {
    final BroadcastThread outer;

    EmptyAckListener(BroadcastThread outer) {
        this.outer = outer;
    }

    @Override
    public void a(t future) throws Exception {
        // no-op
    }
}
