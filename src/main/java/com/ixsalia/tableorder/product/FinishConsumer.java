package com.ixsalia.tableorder.product;

import c.b.c.f_2;

import io.reactivex.annotations.NonNull;

/**
 * 完成消费者
 */
class FinishConsumer implements f_2<Object> {
    final ProductAttributeRuleSettingActivity activity;

    FinishConsumer(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Any emitted value closes the activity; the value itself is ignored.
     */
    @Override
    public void accept(@NonNull Object obj) throws Exception {
        activity.finish();
    }
}
