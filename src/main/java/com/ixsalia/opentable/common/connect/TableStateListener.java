package com.ixsalia.opentable.common.connect;

import com.ixsalia.opentable.common.TableMoveCallback;
import com.ixsalia.opentable.common.entity.TableEntity;

import io.netty.channel.t;
import io.netty.channel.x;

final class TableStateListener implements x{
    final TableMoveCallback callback;
    final TableEntity newTable;
    final TableEntity oldTable;
    final long timeMillis;

    TableStateListener(TableMoveCallback callback , TableEntity newTable, TableEntity oldTable, long timeMillis){
        this.callback = callback;
        this.newTable = newTable;
        this.oldTable = oldTable;
        this.timeMillis = timeMillis;
    }

    @Override
    public void a(t future) throws Exception {
        if( !future.mk() || !future.isDone() ){
            if( callback != null )
                callback.onTableMoved(false, newTable , oldTable , timeMillis);
        }
    }
}
