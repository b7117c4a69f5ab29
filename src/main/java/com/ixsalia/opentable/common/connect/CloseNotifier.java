/*
 * Netty listener that reports false to its CompletionCallback when the channel operation failed or
 * is not done. A successful future, or a null callback, produces no call.
 */
package com.ixsalia.opentable.common.connect;

import com.ixsalia.opentable.common.CompletionCallback;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

final class CloseNotifier implements ChannelFutureListener{
    final CompletionCallback callback;

    CloseNotifier( CompletionCallback callback ){ this.callback = callback; }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if( !future.isSuccess() || !future.isDone() ){
            if( callback != null )
                callback.onComplete( false );
        }
    }
}
