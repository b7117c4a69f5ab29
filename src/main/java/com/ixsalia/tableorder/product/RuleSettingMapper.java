package com.ixsalia.tableorder.product;

import c.b.c.h_2;

import com.ixsalia.product.attribute.AttributePriceRuleSet;
import com.ixsalia.product.attribute.ProductBuilder;

import io.reactivex.annotations.NonNull;

/**
 * 规则设置映射器
 */
class RuleSettingMapper implements h_2<ProductBuilder.ProductRuleResult, AttributePriceRuleSet> {
    final ProductAttributeRuleSettingActivity.SettingViewModel viewModel;

    RuleSettingMapper(ProductAttributeRuleSettingActivity.SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Maps each product rule result to its rule set and drops the rest of the result.
     */
    @Override
    public AttributePriceRuleSet apply(@NonNull ProductBuilder.ProductRuleResult result) throws Exception {
        return result.getRuleSet();
    }
}
