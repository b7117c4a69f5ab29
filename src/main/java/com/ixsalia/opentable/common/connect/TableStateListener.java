/*
 * Netty listener that keeps the new table, old table and timestamp given at construction. When the
 * channel operation failed or is not done, it hands them back to TableMoveCallback.onTableMoved
 * with false; a successful future makes no call.
 */
package com.ixsalia.opentable.common.connect;

import com.ixsalia.opentable.common.TableMoveCallback;
import com.ixsalia.opentable.common.entity.TableEntity;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

final class TableStateListener implements ChannelFutureListener{
    final TableMoveCallback callback;
    /**
     * The two tables are stored only to be passed back unchanged on failure.
     */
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
    public void operationComplete(ChannelFuture future) throws Exception {
        if( !future.isSuccess() || !future.isDone() ){
            if( callback != null )
                callback.onTableMoved(false, newTable , oldTable , timeMillis);
        }
    }
}
