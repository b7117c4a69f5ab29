/*
 * Netty listener: when the channel operation failed or is not done, it calls onDetailChanged(null,
 * false) on the DetailChangeListener, if one was given, and in data-area mode also broadcasts
 * pos_activity_change_data_area. A successful future produces no call and no broadcast.
 */
package com.ixsalia.opentable.common.connect;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.DetailChangeListener;
import com.ixsalia.opentable.common.OpenTableUtils;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

final class DataAreaListener implements ChannelFutureListener{
    final DetailChangeListener callback;
    DataAreaListener(DetailChangeListener callback){ this.callback = callback; }
    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if( !future.isSuccess() || !future.isDone() ){
            if( callback != null )
                callback.onDetailChanged(null, false);
            if( OpenTableUtils.isDataAreaMode() )
                RootApplication.getApplication().sendBroadcast(new Intent( "pos_activity_change_data_area"));
        }
    }
}
