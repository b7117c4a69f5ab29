/*
 * Calls updateSetting(1) on the activity's vm when clicked; RuleSettingTypeZeroClickListener is
 * the counterpart that passes 0.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class RuleSettingTypeOneClickListener implements View.OnClickListener {
    final ProductAttributeRuleSettingActivity activity;

    RuleSettingTypeOneClickListener(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vm.updateSetting(1);
    }
}
