package com.ixsalia.takeaway;

import com.ixsalia.tableorder.auth.AuthStore;

/**
 * Take-away rights of a staff member, from the windows his role may use (AuthStore): a staff member
 * with a role takes orders (accept, reject, pick); printing needs the re-print window and
 * delivering the delivery window. The boss has every window.
 */
public class UserPermission {
    /** Comma-separated window ids, or null when the staff member has no role. */
    private final String windowIds;

    public UserPermission(String windowIds) {
        this.windowIds = windowIds;
    }

    private boolean has(int windowId) {
        if (windowIds == null) {
            return false;
        }
        for (String id : windowIds.split(",")) {
            if (id.trim().equals(String.valueOf(windowId))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPermission() {
        return windowIds != null;
    }

    public boolean hasTakeOrderPermission() {
        return windowIds != null;
    }

    public boolean hasPrintPermission() {
        return has(AuthStore.WINDOW_REPRINT);
    }

    public boolean hasDeliverPermission() {
        return has(AuthStore.WINDOW_DELIVERY_REPORT);
    }
}
