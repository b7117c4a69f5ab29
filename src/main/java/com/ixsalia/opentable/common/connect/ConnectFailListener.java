/*
 * Netty listener that, when the channel operation failed or is not done, calls
 * PendingOrderCallback.onOrder with two nulls and the code -2. A successful future, or a null
 * listener, produces no call.
 */
package com.ixsalia.opentable.common.connect;

import com.ixsalia.opentable.common.PendingOrderCallback;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

final class ConnectFailListener implements ChannelFutureListener{
    final PendingOrderCallback listener;

    ConnectFailListener(PendingOrderCallback listener){ this.listener = listener; }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if( !future.isSuccess() || !future.isDone() ){
            if( listener != null )
                listener.onOrder(null, null, -2);
        }
    }
}
