/*
 * Returns the map's nDateTime value cast to Long, the same key rule as the other order-map
 * extractors: null when the entry is absent, ClassCastException when it holds another type.
 */
package com.ixsalia.pos.pending;

import com.ixsalia.util.CollectionUtils;

import java.util.HashMap;

class OrderDateKeyExtractor implements CollectionUtils.KeyExtractor<Long, HashMap<String, Object>> {
    final PendingOrderModel model;

    OrderDateKeyExtractor(PendingOrderModel model) {
        this.model = model;
    }

    @Override
    public Long extractKey(HashMap<String, Object> hashMap) {
        return (Long) hashMap.get("nDateTime");
    }
}
