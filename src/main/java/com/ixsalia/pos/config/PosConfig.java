package com.ixsalia.pos.config;

/**
 * Fixed values of this POS build that go with every request to the backend.
 */
public final class PosConfig {
    /** Template of the shop database (t_shop.nDbTemplateID) this app's schema is built on. */
    public static final int DB_TEMPLATE_ID = 2;

    private PosConfig() {
    }
}
