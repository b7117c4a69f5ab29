/*
 * Maps a product builder result to its attribute price rule set, as a map step in an RxJava chain.
 * The step only returns result.getRuleSet(), so any validation belongs to the surrounding chain.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function;

import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.pricing.ProductBuilder;

import io.reactivex.annotations.NonNull;

/**
 * 规则设置映射器
 */
class RuleSettingMapper implements Function<ProductBuilder.ProductBuilderResult, AttributePriceRuleSet> {
    final ProductAttributeRuleSettingActivity.SettingViewModel viewModel;

    RuleSettingMapper(ProductAttributeRuleSettingActivity.SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public AttributePriceRuleSet apply(@NonNull ProductBuilder.ProductBuilderResult result) throws Exception {
        return result.getRuleSet();
    }
}
