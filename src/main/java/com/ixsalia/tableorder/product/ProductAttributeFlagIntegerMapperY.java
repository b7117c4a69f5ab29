/*
 * RxJava Function3 that maps isFlagExisting, isZeroExisting and isOneExisting, in that order, to
 * an integer. When isZeroExisting is false the result is 1. When it is true, the result is 2 with
 * both other flags set, 5 with only isOneExisting, 3 with only isFlagExisting, and 6 with neither.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function3;

import io.reactivex.annotations.NonNull;

class ProductAttributeFlagIntegerMapperY implements Function3<Boolean, Boolean, Boolean, Integer> {
    final ProductAttributeActivity activity;

    ProductAttributeFlagIntegerMapperY(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(@NonNull Boolean isFlagExisting, @NonNull Boolean isZeroExisting, @NonNull Boolean isOneExisting) throws Exception {
        int total = 1;
        if(isZeroExisting) {
            if(isOneExisting && isFlagExisting) {
                total = 2;
            } else if(isOneExisting) {
                total = 5;
            } else if(isFlagExisting) {
                total = 3;
            } else {
                total = 6;
            }
        } else {
            total = 1;
        }
        return total;
    }
}
