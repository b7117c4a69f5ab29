/*
 * Turns system network-change broadcasts into app broadcasts. When open-table is enabled and
 * OpenTableUtils reports network mode, it sends "pos_activity_network_resume" if the network is
 * available and "pos_activity_network_disconnection" if not. In every other case the event is
 * ignored.
 */
package com.ixsalia.opentable.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.NetworkUtils;

import app.pay.settings.PosSettings;

/**
 * 接受网络变化广播
 *
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
    public static NetWorkChangeBroadcastReceiver sInstance = null;

    /**
     * Creates the receiver on the first call and returns that same object on later calls, as long
     * as the public sInstance field is not reset.
     */
    public static NetWorkChangeBroadcastReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new NetWorkChangeBroadcastReceiver();
        }
        return sInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PosSettings.getInstance().isOpenTableEnabled()) {
            if (OpenTableUtils.isNetworkMode()) {
                if (NetworkUtils.isNetworkAvailable(RootApplication.getApplication())) {
                    context.sendBroadcast(new Intent("pos_activity_network_resume"));
                } else {
                    context.sendBroadcast(new Intent("pos_activity_network_disconnection"));
                }
            }
        }
    }
}
