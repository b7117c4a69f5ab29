/*
 * Serializable set of four independent record-state booleans (synced, printed, deleted, locked),
 * all starting false and changed only through their setters.
 */
package com.ixsalia.entity;

import java.io.Serializable;

public class Flags implements Serializable {
    private boolean synced, printed, deleted, locked;

    public Flags() {
        this.synced = false;
        this.printed = false;
        this.deleted = false;
        this.locked = false;
    }


    public boolean isPrinted() {
        return printed;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSynced() {
        return synced;
    }


    /**
     * Each setter changes only its own flag, so, for example, a deleted record can still be marked
     * printed or locked.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setPrinted(boolean printed) {
        this.printed = printed;
    }
}
