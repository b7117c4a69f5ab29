/*
 * Passes a rule-save failure's message to the view model's message relay, so the error text
 * reaches whatever observes that relay.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

/**
 * 规则保存错误消费者
 */
class RuleSaveErrorConsumer implements Consumer<Throwable> {
    final ProductAttributeRuleSettingActivity.SettingViewModel viewModel;

    RuleSaveErrorConsumer(ProductAttributeRuleSettingActivity.SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(@NonNull Throwable error) throws Exception {
        viewModel.message.accept(error.getMessage());
    }
}
