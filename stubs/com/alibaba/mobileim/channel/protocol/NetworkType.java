package com.alibaba.mobileim.channel.protocol;

/**
 * Stand-in for the IM SDK channel's network type (not served by any registry).
 */
public enum NetworkType {
    commu_null(0), commu_wifi(1), commu_mobile(2);

    private final int value;

    NetworkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
