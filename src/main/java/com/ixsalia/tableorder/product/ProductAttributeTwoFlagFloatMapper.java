/*
 * Maps isRuleExisting, isOneExisting and isTwoExisting, in that order, to a float through RxJava's
 * Function3. With isOneExisting false the result is 2. With it true, the result is 2 only when
 * isRuleExisting and isTwoExisting both hold, and 5 otherwise; for example, (true, true, false)
 * gives 5.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function3;

import io.reactivex.annotations.NonNull;

class ProductAttributeTwoFlagFloatMapper implements Function3<Boolean, Boolean, Boolean, Float> {
    final ProductAttributeActivity activity;

    ProductAttributeTwoFlagFloatMapper(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Float apply(@NonNull Boolean isRuleExisting, @NonNull Boolean isOneExisting, @NonNull Boolean isTwoExisting) throws Exception {
        float total = 0;
        if(isOneExisting) {
            if(isRuleExisting && isTwoExisting) {
                total = 2;
            } else if(isRuleExisting) {
                total = 5;
            } else {
                total = 5;
            }
        } else {
            total = 2;
        }
        return total;
    }
}
