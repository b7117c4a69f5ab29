package com.ixsalia.opentable.common;

class NoOpSendListener implements io.netty.channel.x {

    final TableBroadcastThread broadcastThread;

    NoOpSendListener(TableBroadcastThread broadcastThread) {
        this.broadcastThread = broadcastThread;
    }

    @Override
    public void a(io.netty.channel.t future) throws Exception {
        //do nothing
    }
}
