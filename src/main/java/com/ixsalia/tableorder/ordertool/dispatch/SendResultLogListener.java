/*
 * Logs at verbose level whether the write it is attached to succeeded, for an OrderCommandHandler;
 * both messages name code 3001 regardless of the message actually written.
 */
package com.ixsalia.tableorder.ordertool.dispatch;

import com.ixsalia.util.LogUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class SendResultLogListener implements ChannelFutureListener {
    final OrderCommandHandler outer;

    SendResultLogListener(OrderCommandHandler outer) {
        this.outer = outer;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if (future.isSuccess()) {
            LogUtil.v("send ok 3001");
        } else {
            LogUtil.v("send fail 3001");
        }
    }
}
