/*
 * Holds two role id constants; init throws AbstractMethodError unless a subclass overrides it.
 */
package com.ixsalia.models;

public class RoleBase extends DbTableModel {
    public static long BOSS_ROLE = 150001;
    public static long STAFF_ROLE = 150003;
    protected RoleBase() {
        super(null);
    }

    @Override
    protected void init() {
        throw new AbstractMethodError();
    }
}
