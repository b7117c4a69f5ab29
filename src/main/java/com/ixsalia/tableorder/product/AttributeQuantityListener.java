/*
 * Keeps one attribute's quantity in the shared selection map held by the view model's
 * selectionRelay. The map is changed in place and then pushed back to the relay: a quantity of
 * zero removes the id, and any other quantity stores it.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

class AttributeQuantityListener implements Consumer<Integer> {
    final AttributeSubscriber subscriber;
    final long id;

    AttributeQuantityListener(AttributeSubscriber subscriber, long id) {
        this.subscriber = subscriber;
        this.id = id;
    }

    @Override
    public void accept(@NonNull Integer quantity) throws Exception {
        HashMap<Long, Integer> attributeMap = subscriber.viewModel.selectionRelay.getValue();
        // An unchanged quantity, or zero for an id that is not present, returns without a new
        // emission.
        if (attributeMap.containsKey(id) && attributeMap.get(id).equals(quantity)) {
            return;
        }
        if (quantity == 0 && !attributeMap.containsKey(id)) return;
        if (quantity == 0)
            attributeMap.remove(id);
        else
            attributeMap.put(id, quantity);
        subscriber.viewModel.selectionRelay.accept(attributeMap);
    }
}
