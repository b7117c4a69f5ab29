/*
 * RxJava Function3 that maps three boolean flags to a float. total starts at 1 and no branch
 * changes it to anything else, so apply returns 1.0 for all eight combinations of isTwoExisting,
 * isOneExisting and isFlagExisting.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function3;

import io.reactivex.annotations.NonNull;

class ProductAttributeFlagFloatMapper implements Function3<Boolean, Boolean, Boolean, Float> {
    final ProductAttributeActivity activity;

    ProductAttributeFlagFloatMapper(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Float apply(@NonNull Boolean isTwoExisting, @NonNull Boolean isOneExisting, @NonNull Boolean isFlagExisting) throws Exception {
        float total = 1;
        if(isFlagExisting) {
            if(isOneExisting && isTwoExisting) {
                total = 1;
            } else if(isTwoExisting) {

            }
        } else {
            total = 1;
        }
        return total;
    }
}
