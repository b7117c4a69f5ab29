package com.ixsalia.dcb.api.client;

/**
 * The LAN client link of this device to the host POS.
 */
public class DcbClient {

    private DcbClient() {
    }

    /** Whether the link to the host POS is up. */
    public static boolean isActive() {
        return ClientState.state == 1;
    }
}
