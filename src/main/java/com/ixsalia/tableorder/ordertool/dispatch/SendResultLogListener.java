package com.ixsalia.tableorder.ordertool.dispatch;

import com.ixsalia.util.LogUtil;

import io.netty.channel.t;
import io.netty.channel.x;

/**
 * Logs whether a 3001 send from OrderCommandHandler went through. The result is neither retried
 * nor rethrown.
 */
class SendResultLogListener implements x {
    final OrderCommandHandler outer;

    SendResultLogListener(OrderCommandHandler outer) {
        this.outer = outer;
    }

    @Override
    public void a(t future) throws Exception {
        if (future.mk()) {
            LogUtil.v("send ok 3001");
        } else {
            LogUtil.v("send fail 3001");
        }
    }
}
