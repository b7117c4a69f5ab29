/*
 * Orders industry map entries by name with String.compareTo, so order is case-sensitive and by
 * character code; for example "B" sorts before "a".
 */
package com.ixsalia.tableorder.pos.settings;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator<Map.Entry<String, Integer>> {
    final ShopInfoActivity activity;

    EntryKeyComparator(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Map.Entry<String, Integer> o1,
                       Map.Entry<String, Integer> o2) {
        return o1.getKey().toString().compareTo(o2.getKey());
    }
}
