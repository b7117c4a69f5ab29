package com.ixsalia.dcb.api.client;

/**
 * The LAN client's request side. Keeps the result code of the last request answered by the host
 * POS; the order screens reset it to 0 when they close.
 */
public class DcbApiClient {

    /** Result code of the last answered request; 0 when none is outstanding. */
    public static volatile int lastResultCode = 0;

    private DcbApiClient() {
    }
}
