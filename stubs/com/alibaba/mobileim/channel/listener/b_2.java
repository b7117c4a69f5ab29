package com.alibaba.mobileim.channel.listener;

import com.alibaba.mobileim.channel.protocol.d_2;

/**
 * Stand-in for the IM SDK channel's communication-state callback (not served by any registry):
 * told the channel mode and each change of network type.
 */
public interface b_2 {
    void V(int mode);

    void a(d_2 state);
}
