/*
 * Snapshot of the CartItems in a source list whose category is 4, built once in the constructor;
 * later changes to the source are not reflected. Every element of the source must be a CartItem,
 * or the cast throws.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.entity.CartItem;

import java.util.ArrayList;
import java.util.Iterator;

class FilteredProductList extends ArrayList {
    final EditOrderClickListener editOrderClickListener;
    final ArrayList sourceList;

    FilteredProductList(EditOrderClickListener editOrderClickListener, ArrayList list) {
        super();
        this.editOrderClickListener = editOrderClickListener;
        this.sourceList = list;
        Iterator iterator = sourceList.iterator();

        while(iterator.hasNext()) {
            CartItem it = (CartItem) iterator.next();
            if (it.getCategory() == 4) {
                add(it);
            }
        }

    }
}
