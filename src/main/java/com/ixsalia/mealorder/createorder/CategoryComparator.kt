/*
 * Sorts cart items by category; both arguments must be non-null CartItem instances, because they
 * are cast directly whatever T is.
 */
package com.ixsalia.mealorder.createorder

import com.ixsalia.entity.CartItem
import java.util.Comparator

class CategoryComparator<T : Any> : Comparator<T> {
    override fun compare(p0: T?, p1: T?): Int {
        val o1 = p0 as CartItem
        val o2 = p1 as CartItem
        return compareValues(o1.category, o2.category)
    }
}
