package com.ixsalia.print.type.net;

/**
 * The printer makers whose address can be changed by a print job (ChangeIpThread): GP takes the
 * new address as a normal text job, FUKUN as a raw text job.
 */
public enum Brand {
    GP,
    FUKUN
}
