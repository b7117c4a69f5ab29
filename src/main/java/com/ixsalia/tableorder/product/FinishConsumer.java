/*
 * Closes the rule-setting activity whenever its RxJava stream emits; the emitted value is ignored,
 * so any object serves as the signal.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

/**
 * 完成消费者
 */
class FinishConsumer implements Consumer<Object> {
    final ProductAttributeRuleSettingActivity activity;

    FinishConsumer(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Object ignored) throws Exception {
        activity.finish();
    }
}
