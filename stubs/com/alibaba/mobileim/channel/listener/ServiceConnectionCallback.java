package com.alibaba.mobileim.channel.listener;

/**
 * Stand-in for the IM SDK channel's service-connection callback (not served by any registry).
 */
public interface ServiceConnectionCallback {
    void onServiceDisconnected(int code);

    void onServiceConnected();
}
