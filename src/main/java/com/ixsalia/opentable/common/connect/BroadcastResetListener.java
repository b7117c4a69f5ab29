package com.ixsalia.opentable.common.connect;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.OpenTableUtils;

import io.netty.channel.t;
import io.netty.channel.x;

final class BroadcastResetListener implements x{
    final CompletionCallback callback;
    BroadcastResetListener(CompletionCallback callback){ this.callback = callback; }
    @Override
    public void a(t future) throws Exception {
        if( !future.mk() || !future.isDone() ){
            if( callback != null )
                callback.onComplete( false );
            if( OpenTableUtils.isDataAreaMode() )
                RootApplication.getApplication().sendBroadcast(new Intent( "pos_activity_change_data_area"));
        }
    }
}
