package com.ixsalia.dcb.api.client;

/**
 * State of this device's LAN client link to the host POS, shared by the screens that decide
 * between refreshing and reconnecting. The client connection sets it; 1 means connected.
 */
public class ClientState {

    /** Link state: 1 connected, 0 not connected. */
    public static volatile int state = 0;

    /** Type of the client link: 1 when it is an established client of the host, 0 otherwise. */
    public static volatile int clientType = 0;

    private ClientState() {
    }
}
