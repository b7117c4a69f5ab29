/*
 * Redis listener that forwards open-table messages to TableSyncHelper, reached through a lazily
 * created shared instance.
 */
package com.ixsalia.message;

import android.util.Log;

import com.ixsalia.entity.StatusResult;
import com.ixsalia.message.redis.RedisMessaging;
import com.ixsalia.opentable.common.TableSyncHelper;

public class RedisMessageReceiver implements RedisMessaging.RedisListener {

    public static RedisMessageReceiver sInstance;

    public static RedisMessageReceiver getInstance(){
        if (sInstance==null)
            sInstance = new RedisMessageReceiver();
        return sInstance;
    }

    @Override
    public void onEntityReceived(StatusResult statusCode) {

    }

    @Override
    public boolean onNewMessageReceived(String channel, String message) {
        Log.e("onNewMessaeReceived",channel);
        Log.e("onNewMessaeReceived",message);
        // The condition reduces to the channel being "OPEN_TABLE", since that already excludes the
        // other two channels. Every other channel is only logged, and true is returned for all of
        // them.
        if (!"ONLINE_SYNC".equals(channel) && !"SYNC".equals(channel) && "OPEN_TABLE".equals(channel)) {
            TableSyncHelper.handleMessage(message);
        }
        return true;
    }

}
