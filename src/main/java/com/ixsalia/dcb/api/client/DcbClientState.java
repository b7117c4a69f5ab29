package com.ixsalia.dcb.api.client;

/**
 * What the host POS allows this LAN client to do, as last reported over the link. The connect
 * dialog keeps counting down only while ordering is allowed, and a refresh reconnects instead of
 * reloading when it is not.
 */
public class DcbClientState {

    /** 1 when the host lets this client create orders, 0 when it does not (or is not known). */
    public static volatile int createOrder = 0;

    private DcbClientState() {
    }
}
