/*
 * Applies each weight from an RxJava stream to the linear layout given at construction.
 */
package com.ixsalia.tableorder.product;

import android.widget.LinearLayout;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

/**
 * 布局权重消费者
 */
class LayoutWeightConsumer implements Consumer<Float> {
    final ProductAttributeActivity activity;
    final LinearLayout weightLayout;

    LayoutWeightConsumer(ProductAttributeActivity activity, LinearLayout weightLayout) {
        this.activity = activity;
        this.weightLayout = weightLayout;
    }

    @Override
    public void accept(@NonNull Float weight) throws Exception {
        // The cast requires a LinearLayout parent; setting the mutated params back makes the
        // layout reflow with the new weight.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)weightLayout.getLayoutParams();
        params.weight = weight;
        weightLayout.setLayoutParams(params);
    }
}
