/*
 * RxJava Function3 that maps isFlagExisting, isTwoExisting and isOneExisting, in that order, to an
 * integer. With isFlagExisting false the result is 3, whatever the others are. With it true, the
 * result is 3 when isTwoExisting holds (with or without isOneExisting), 5 when only isOneExisting
 * holds, and 6 when neither does.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function3;

import io.reactivex.annotations.NonNull;

class ProductAttributeFlagIntegerMapperX implements Function3<Boolean, Boolean, Boolean, Integer> {
    final ProductAttributeActivity activity;

    ProductAttributeFlagIntegerMapperX(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(@NonNull Boolean isFlagExisting, @NonNull Boolean isTwoExisting, @NonNull Boolean isOneExisting) throws Exception {
        int total = 3;
        if(isFlagExisting) {
            if(isOneExisting && isTwoExisting) {
                total = 3;
            } else if(isTwoExisting) {
                total = 3;
            } else if(isOneExisting) {
                total = 5;
            } else {
                total = 6;
            }
        }
        return total;
    }
}
