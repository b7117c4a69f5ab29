/*
 * Shows each string from its RxJava stream as a short toast, using getActivity() as the context.
 * Toast needs a thread with a Looper, so emissions should arrive on the main thread.
 */
package com.ixsalia.tableorder.product;

import android.widget.Toast;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

/**
 * Toast消息消费者
 */
class ToastMessageConsumer implements Consumer<String> {
    final ProductAttributeRuleSettingActivity activity;

    ToastMessageConsumer(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull String msg) throws Exception {
        Toast.makeText(activity.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
