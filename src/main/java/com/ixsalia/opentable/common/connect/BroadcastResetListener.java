/*
 * Netty listener for a channel operation: when the future failed or is not done, it reports false
 * to the CompletionCallback, if one was given, and in data-area mode broadcasts
 * pos_activity_change_data_area; a successful future produces no call.
 */
package com.ixsalia.opentable.common.connect;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.OpenTableUtils;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

final class BroadcastResetListener implements ChannelFutureListener{
    final CompletionCallback callback;
    BroadcastResetListener(CompletionCallback callback){ this.callback = callback; }
    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        // A future that is not done counts as a failure here, the same as one that failed.
        if( !future.isSuccess() || !future.isDone() ){
            if( callback != null )
                callback.onComplete( false );
            if( OpenTableUtils.isDataAreaMode() )
                RootApplication.getApplication().sendBroadcast(new Intent( "pos_activity_change_data_area"));
        }
    }
}
