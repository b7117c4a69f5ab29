/*
 * RxJava Function3 that maps isFlagExisting, isZeroExisting and isOneExisting, in that order, to
 * an integer that is either 1 or 6. The result is 6 only when isOneExisting is true and both other
 * flags are false. Every other combination, including all those with isOneExisting false, yields
 * 1.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function3;

import io.reactivex.annotations.NonNull;

class ProductAttributeFlagIntegerMapperZ implements Function3<Boolean, Boolean, Boolean, Integer> {
    final ProductAttributeActivity activity;

    ProductAttributeFlagIntegerMapperZ(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(@NonNull Boolean isFlagExisting, @NonNull Boolean isZeroExisting, @NonNull Boolean isOneExisting) throws Exception {
        int total = 1;
        if(isOneExisting) {
            if(isFlagExisting && isZeroExisting) {
                total = 1;
            } else if(isFlagExisting) {
                total = 1;
            } else if(isZeroExisting) {
                total = 1;
            } else {
                total = 6;
            }
        } else {
            total = 1;
        }
        return total;
    }
}
