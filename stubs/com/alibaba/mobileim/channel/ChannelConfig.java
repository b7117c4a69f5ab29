package com.alibaba.mobileim.channel;

import android.app.Application;

import im.core.ImGlobals;

/**
 * Stand-in for the IM SDK channel's process settings (not served by any registry): the debug
 * switch and the Application that the kit was prepared with.
 */
public class ChannelConfig {
    public static boolean DEBUG = false;

    public static Application getApplication() {
        return ImGlobals.getApplication();
    }
}
