package com.ixsalia.opentable.common.connect;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationCallback;

import io.netty.channel.t;
import io.netty.channel.x;

final class TimeoutListener implements x{
    final TableOperationCallback callback;
    final long timeMillis;

    TimeoutListener(TableOperationCallback callback , long timeMillis){
        this.callback = callback;
        this.timeMillis = timeMillis;
    }

    @Override
    public void a(t future) throws Exception {
        if( !future.mk() || !future.isDone() ){
            if( callback != null )
                callback.onResult( false, timeMillis + "" );
            if( OpenTableUtils.isDataAreaMode() )
                RootApplication.getApplication().sendBroadcast(new Intent( "pos_activity_change_data_area"));
        }
    }
}
