/*
 * Bundle state attached to a cart line: CartItem queries its adjustable and locked flags and extra
 * items, and clones it with the line.
 */
package com.ixsalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemBundle implements Cloneable, Serializable {

    public boolean isBundleAdjustable() {
        throw null;
    }

    public boolean isBundleLocked() {
        throw null;
    }

    public ArrayList<ExtraItem> getExtraItems() {
        throw null;
    }

    public ItemBundle clone() {
        throw null;
    }
}
