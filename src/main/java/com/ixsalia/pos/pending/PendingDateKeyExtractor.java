/*
 * Reads nDateTime from an order map as the Long key for CollectionUtils; the PendingOrderModel
 * given to the constructor plays no part in the result.
 */
package com.ixsalia.pos.pending;

import com.ixsalia.util.CollectionUtils;

import java.util.HashMap;

class PendingDateKeyExtractor implements CollectionUtils.KeyExtractor<Long, HashMap<String, Object>> {
    final PendingOrderModel model;

    PendingDateKeyExtractor(PendingOrderModel model) {
        this.model = model;
    }

    @Override
    public Long extractKey(HashMap<String, Object> hashMap) {
        return (Long) hashMap.get("nDateTime");
    }
}
