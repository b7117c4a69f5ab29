package com.ixsalia.dcb.api.client;

/**
 * The last connect result of the LAN client, as broadcast with method 1005: -1 connecting,
 * 0 or 4 failed, 1 connected, 2 several servers found, 3 login needed again.
 */
public class ClientStatus {

    public static volatile int connectResult = 0;

    private ClientStatus() {
    }
}
