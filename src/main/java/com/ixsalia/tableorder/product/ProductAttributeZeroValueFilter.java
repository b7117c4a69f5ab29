/*
 * RxJava Function that yields true exactly when the AttributePriceRuleSet's getValue() equals 0.
 * Rule sets with any nonzero value, positive or negative, map to false.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function;

import com.ixsalia.product.pricing.AttributePriceRuleSet;

import io.reactivex.annotations.NonNull;

class ProductAttributeZeroValueFilter implements Function<AttributePriceRuleSet, Boolean> {
    final ProductAttributeRuleSettingActivity activity;

    ProductAttributeZeroValueFilter(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean apply(@NonNull AttributePriceRuleSet ruleSet) throws Exception {
        return ruleSet.getValue() == 0;
    }
}
