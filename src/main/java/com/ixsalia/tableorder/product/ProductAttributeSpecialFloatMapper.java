/*
 * Maps isFlagExisting, isZeroExisting and isOneExisting, in that order, to a float through
 * RxJava's Function3. The result is 5 when isFlagExisting is true and at most one of the other two
 * flags is set. Otherwise, including whenever isFlagExisting is false, it is 3.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function3;

import io.reactivex.annotations.NonNull;

class ProductAttributeSpecialFloatMapper implements Function3<Boolean, Boolean, Boolean, Float> {
    final ProductAttributeActivity activity;

    ProductAttributeSpecialFloatMapper(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Float apply(@NonNull Boolean isFlagExisting, @NonNull Boolean isZeroExisting, @NonNull Boolean isOneExisting) throws Exception {
        float total = 0;
        if(isFlagExisting) {
            if(isZeroExisting && isOneExisting) {
                total = 3;
            } else {
                total = 5;
            }
        } else {
            total = 3;
        }
        return total;
    }
}
