/*
 * Returns 0 for two meal-set groups exactly when equals holds, and 1 for every other pair.
 */
package com.ixsalia.pos.hold;

import java.util.Comparator;

final class DetailEqualsComparator implements Comparator<PendingFullOrderDetail.MealSetGroup> {
    @Override
    public int compare(PendingFullOrderDetail.MealSetGroup o1, PendingFullOrderDetail.MealSetGroup o2) {
        if (o1.equals(o2)) {
            return 0;
        }
        return 1;
    }
}
