/*
 * Reacts to three activity broadcasts: an order change refreshes area tables, a change-data-area
 * request reloads areas, and an open-table-method change switches between local mode and a network
 * connection. Other actions are ignored.
 */
package com.ixsalia.mealorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.pay.settings.PosSettings;
import app.debug.log.AppInitializer;

import com.ixsalia.common.NetTasks;
import com.ixsalia.dcb.api.client.ClientState;
import com.ixsalia.opentable.common.OpenTableUtils;

/**
 * 开台广播接收器
 */
class MealOrderBroadcastReceiver extends BroadcastReceiver {

    final MealOrderActivity activity;

    MealOrderBroadcastReceiver(MealOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("pos_activity_order_change".equals(action)) {
            activity.settingAreaTable();
        } else if ("pos_activity_open_table_method".equals(action)) {
            final AppInitializer appInitializer = new AppInitializer(activity);
            // In local mode the presenter is disconnected, the reconnect dialog hidden and the
            // initializer marked disconnected before initAreaTableNet runs.
            if (OpenTableUtils.isLocalMode()) {
                activity.getMConnectPresenter().disconnect();
                activity.getReconnectDialog().hide();
                appInitializer.setConnected(false);
                activity.initAreaTableNet();
                appInitializer.close();
            } else {
                // A client state of 1 skips reconnecting: the activity only refreshes, and the
                // early return means no thread is started.
                if (ClientState.state == 1) {
                    activity.refresh();
                    appInitializer.close();
                    return;
                }
                // The LAN check and connect run on a background thread, off the thread that calls
                // onReceive; the finally block closes the initializer whether they succeed or
                // throw.
                new Thread(() -> {
                    try {
                        NetTasks.checkLanStatus();
                        appInitializer.setConnected(true);
                        activity.getMConnectPresenter().connectWithIp(PosSettings.getInstance().getConnectionInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        appInitializer.close();
                    }
                }).start();
            }
        } else if ("pos_activity_change_data_area".equals(action)) {
            activity.queryAreaList();
        }
    }
}
