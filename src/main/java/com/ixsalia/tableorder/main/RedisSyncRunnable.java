/*
 * Runs one Redis message sync for the activity when the network is available, Redis sync is
 * enabled in PosSettings, and a Redis connection is up. Any exception from the settings check or
 * the sync is printed and swallowed, so it does not propagate to the thread running this.
 */
package com.ixsalia.tableorder.main;

import app.pay.settings.PosSettings;

import com.ixsalia.message.RedisMessageReceiver;
import com.ixsalia.message.redis.RedisMessaging;
import com.ixsalia.util.NetworkUtils;

class RedisSyncRunnable implements Runnable {

    final TableOrderActivity activity;

    RedisSyncRunnable(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ( NetworkUtils.isNetworkAvailable(activity.getActivity())) {
            try {
                if (PosSettings.getInstance().isRedisSyncEnabled() && RedisMessaging.isConnected()) {
                    RedisMessaging.create(activity.getActivity(), RedisMessageReceiver.getInstance()).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
