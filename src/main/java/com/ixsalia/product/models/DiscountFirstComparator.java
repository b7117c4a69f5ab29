/*
 * Orders addons with typeID 3 first; all others compare equal, so a stable sort keeps their
 * relative order.
 */
package com.ixsalia.product.models;

import java.util.Comparator;

final class DiscountFirstComparator implements Comparator<ProductAddon> {
    @Override
    public int compare(ProductAddon o1, ProductAddon o2) {
        if (o2.typeID == 3 && o1.typeID != 3) {
            return 1;
        } else if (o1.typeID == 3 && o2.typeID != 3) {
            return -1;
        }
        return 0;
    }
}
