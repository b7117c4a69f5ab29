/*
 * Starts HeartBeatService when constructed, unless a running service with that class name is found
 * first.
 */
package com.ixsalia.dcb.api.client;

import android.content.Context;

import dcb.support.lib.api.util.ServiceUtils;

public class HeartBeatLauncher {
    public HeartBeatLauncher(Context context) {
        if (!ServiceUtils.isServiceRunning(context, HeartBeatService.class.getName())) {
            HeartBeatService.start(context);
        }
    }
}
