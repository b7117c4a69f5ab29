package com.ixsalia.opentable.common.connect;

import com.ixsalia.opentable.common.CompletionCallback;

import io.netty.channel.t;
import io.netty.channel.x;

final class CloseNotifier implements x{
    final CompletionCallback callback;

    CloseNotifier( CompletionCallback callback ){ this.callback = callback; }

    @Override
    public void a(t future) throws Exception {
        if( !future.mk() || !future.isDone() ){
            if( callback != null )
                callback.onComplete( false );
        }
    }
}
