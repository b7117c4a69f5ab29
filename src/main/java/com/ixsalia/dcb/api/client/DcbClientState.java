package com.ixsalia.dcb.api.client;

/**
 * Whether this LAN client may order through its link to the host POS. The connect dialog keeps
 * counting down only while it may, and a refresh reconnects instead of reloading when it may not.
 */
public class DcbClientState {

    /** 1 once the link to the host is made (ClientConnector), 0 when it failed or was stopped. */
    public static volatile int createOrder = 0;

    private DcbClientState() {
    }
}
