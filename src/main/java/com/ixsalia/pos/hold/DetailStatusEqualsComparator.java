/*
 * Returns 0 for two meal-set groups only when equals holds and their orderStatus values also
 * match; any other pair yields 1.
 */
package com.ixsalia.pos.hold;

import java.util.Comparator;

final class DetailStatusEqualsComparator implements Comparator<PendingFullOrderDetail.MealSetGroup> {
    @Override
    public int compare(PendingFullOrderDetail.MealSetGroup o1, PendingFullOrderDetail.MealSetGroup o2) {
        if (o1.equals(o2)
                && o1.orderStatus == o2.orderStatus) {
            return 0;
        }
        return 1;
    }
}
