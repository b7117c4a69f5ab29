package com.ixsalia.opentable.common.connect;

import com.ixsalia.opentable.common.PendingOrderCallback;

import io.netty.channel.t;
import io.netty.channel.x;

final class ConnectFailListener implements x{
    final PendingOrderCallback listener;

    ConnectFailListener(PendingOrderCallback listener){ this.listener = listener; }

    @Override
    public void a(t future) throws Exception {
        if( !future.mk() || !future.isDone() ){
            if( listener != null )
                listener.onResult(null, null, -2);
        }
    }
}
