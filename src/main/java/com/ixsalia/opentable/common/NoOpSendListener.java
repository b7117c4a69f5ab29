/*
 * Netty write listener that ignores the outcome of each send; it holds the broadcasting thread but
 * never reads it.
 */
package com.ixsalia.opentable.common;

class NoOpSendListener implements io.netty.channel.ChannelFutureListener {

    final TableBroadcastThread broadcastThread;

    NoOpSendListener(TableBroadcastThread broadcastThread) {
        this.broadcastThread = broadcastThread;
    }

    @Override
    public void operationComplete(io.netty.channel.ChannelFuture future) throws Exception {
        //do nothing
    }
}
