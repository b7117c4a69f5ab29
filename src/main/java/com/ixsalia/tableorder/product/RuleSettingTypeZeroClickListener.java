/*
 * Calls updateSetting(0) on the activity's vm when clicked; RuleSettingTypeOneClickListener is the
 * counterpart that passes 1.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class RuleSettingTypeZeroClickListener implements View.OnClickListener {
    final ProductAttributeRuleSettingActivity activity;

    RuleSettingTypeZeroClickListener(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vm.updateSetting(0);
    }
}
