/*
 * Logs whether a write on a Netty channel succeeded, with a fixed 3001 tag. The stored owner is
 * never read in the callback.
 */
package com.ixsalia.tableorder.ordertool.dispatch;

import com.ixsalia.util.LogUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class SendStatusListener implements ChannelFutureListener {
    final TableOrderSender owner;

    SendStatusListener(TableOrderSender owner) {
        this.owner = owner;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        // Only success is told apart, so a cancelled write is logged as a failure.
        if (future.isSuccess()) {
            LogUtil.v("send ok 3001");
        } else {
            LogUtil.v("send fail 3001");
        }
    }
}
