/*
 * Writes a verbose log line saying whether a channel write completed successfully; it is created
 * with a LegacyOrderCommandHandler, and its messages always name code 3001 whatever was actually
 * sent.
 */
package com.ixsalia.tableorder.ordertool.dispatch;

import com.ixsalia.util.LogUtil;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

class SendOkLogListener implements ChannelFutureListener {
    final LegacyOrderCommandHandler outer;

    SendOkLogListener(LegacyOrderCommandHandler outer) {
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
