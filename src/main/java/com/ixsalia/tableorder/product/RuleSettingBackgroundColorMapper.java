package com.ixsalia.tableorder.product;

import com.ixsalia.tableorder.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * Maps a boolean to a resolved background color int, not a resource ID: the selected option is
 * highlighted, the other one stays gray.
 */
class RuleSettingBackgroundColorMapper implements Function<Boolean, Integer> {
    final ProductAttributeRuleSettingActivity activity;

    RuleSettingBackgroundColorMapper(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(@NonNull Boolean t1) throws Exception {
        if (t1) {
            return activity.getResources().getColor(R.color.attribute_rule_option_selected);
        } else {
            return activity.getResources().getColor(R.color.attribute_rule_option_normal);
        }
    }
}
