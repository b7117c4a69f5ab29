package com.ixsalia.tableorder.product;

import c.b.c.h_2;

import com.ixsalia.product.attribute.AttributePriceRuleSet;

import io.reactivex.annotations.NonNull;

/**
 * Keeps only rule sets whose value is exactly 0.
 */
class ProductAttributeZeroValueFilter implements h_2<AttributePriceRuleSet, Boolean> {
    final ProductAttributeRuleSettingActivity activity;

    ProductAttributeZeroValueFilter(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean apply(@NonNull AttributePriceRuleSet ruleSet) throws Exception {
        return ruleSet.getValue() == 0;
    }
}
