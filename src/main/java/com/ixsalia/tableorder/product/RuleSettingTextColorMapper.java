/*
 * Maps a state to a color resolved from the activity's resources: true gives text_color_white and
 * false gives taste_text_color_gray. It returns the color value itself, not a resource ID as the
 * icon mappers do.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.functions.Function;

import com.ixsalia.tableorder.R;

import io.reactivex.annotations.NonNull;

class RuleSettingTextColorMapper implements Function<Boolean, Integer> {
    final ProductAttributeRuleSettingActivity activity;

    RuleSettingTextColorMapper(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(@NonNull Boolean t1) throws Exception {
        if(t1) {
            return activity.getResources().getColor(R.color.text_color_white);
        } else {
            return activity.getResources().getColor(R.color.taste_text_color_gray);
        }
    }
}
