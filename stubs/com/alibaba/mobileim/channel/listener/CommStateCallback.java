package com.alibaba.mobileim.channel.listener;

import com.alibaba.mobileim.channel.protocol.NetworkType;

/**
 * Stand-in for the IM SDK channel's communication-state callback (not served by any registry):
 * told the channel mode and each change of network type.
 */
public interface CommStateCallback {
    void onModeChanged(int mode);

    void onNetworkTypeChanged(NetworkType state);
}
