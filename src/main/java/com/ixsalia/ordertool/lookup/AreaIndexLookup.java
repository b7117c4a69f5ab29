/*
 * Maps an area name or id to its index.
 */
package com.ixsalia.ordertool.lookup;

public interface AreaIndexLookup {
    int indexOfName(String name);
    int indexOfId(String id);
}
