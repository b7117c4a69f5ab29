/*
 * Forwards a click on its view straight to ProductAttributeRuleSettingActivity's save method, with
 * no checks or arguments of its own.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class RuleSettingSaveListener implements View.OnClickListener {
    final ProductAttributeRuleSettingActivity activity;

    RuleSettingSaveListener(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
