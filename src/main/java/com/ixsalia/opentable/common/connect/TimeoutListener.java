/*
 * Netty listener: when the channel operation failed or is not done, it reports false and the
 * stored timestamp to its TableOperationCallback, and in data-area mode it also broadcasts
 * pos_activity_change_data_area. Success produces no call.
 */
package com.ixsalia.opentable.common.connect;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationCallback;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

final class TimeoutListener implements ChannelFutureListener{
    final TableOperationCallback callback;
    final long timeMillis;

    TimeoutListener(TableOperationCallback callback , long timeMillis){
        this.callback = callback;
        this.timeMillis = timeMillis;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if( !future.isSuccess() || !future.isDone() ){
            // The timestamp is passed as decimal text, so 1234 becomes "1234".
            if( callback != null )
                callback.onResult( false, timeMillis + "" );
            if( OpenTableUtils.isDataAreaMode() )
                RootApplication.getApplication().sendBroadcast(new Intent( "pos_activity_change_data_area"));
        }
    }
}
