package com.alibaba.mobileim.channel.protocol;

/**
 * Stand-in for the IM SDK channel's connection state (not served by any registry); the values are
 * the codes that im.login.LoginState reads.
 */
public enum ConnectionState {
    idle(0), logining(2), success(3), fail(4), disconnect(5);

    private final int value;

    ConnectionState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
