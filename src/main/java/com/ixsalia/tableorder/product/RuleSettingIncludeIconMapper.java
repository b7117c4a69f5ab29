/*
 * RxJava Function that picks the include-attributes drawable for a state. true gives
 * sample_include_attributes_selected and false gives the plain sample_include_attributes resource
 * ID. The Boolean is unboxed, so it must not be null.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function;

import com.ixsalia.tableorder.R;

import io.reactivex.annotations.NonNull;

class RuleSettingIncludeIconMapper implements Function<Boolean, Integer> {
    final ProductAttributeRuleSettingActivity activity;

    RuleSettingIncludeIconMapper(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(@NonNull Boolean t1) throws Exception {
        if(t1) {
            return R.drawable.sample_include_attributes_selected;
        } else {
            return R.drawable.sample_include_attributes;
        }
    }
}
