/*
 * On a successful rule save, it sends the fixed text "success!" to the message relay and then a
 * new object to the close relay. Because the message goes first, it is emitted before the close
 * signal.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Consumer;

import com.ixsalia.product.attribute.ProductRuleSaver;

import io.reactivex.annotations.NonNull;

/**
 * 规则保存成功消费者
 */
class RuleSaveSuccessConsumer implements Consumer<ProductRuleSaver.RuleSaveResult> {
    final ProductAttributeRuleSettingActivity.SettingViewModel viewModel;

    RuleSaveSuccessConsumer(ProductAttributeRuleSettingActivity.SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(@NonNull ProductRuleSaver.RuleSaveResult result) throws Exception {
        viewModel.message.accept("success!");
        viewModel.close.accept(new Object());
    }
}
