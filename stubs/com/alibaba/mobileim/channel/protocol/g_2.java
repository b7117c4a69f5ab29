package com.alibaba.mobileim.channel.protocol;

/**
 * Stand-in for the IM SDK channel's connection state (not served by any registry); the values are
 * the codes that im.login.LoginState reads.
 */
public enum g_2 {
    idle(0), logining(2), success(3), fail(4), disconnect(5);

    private final int value;

    g_2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
