/*
 * Relays each Boolean that an RxJava stream emits to ProductAttributeActivity.changeMode, which
 * switches the activity between its modes.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

class ProductAttributeModeConsumer implements Consumer<Boolean> {

    final ProductAttributeActivity activity;

    ProductAttributeModeConsumer(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull final Boolean productMode) throws Exception {
        activity.changeMode(productMode);
    }
}
