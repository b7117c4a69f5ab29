/*
 * Sends a click on its view to ProductAttributeRuleSettingActivity's onBackPressed, giving the
 * on-screen back button the same handling as the system back key.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class RuleSettingBackListener implements View.OnClickListener {
    final ProductAttributeRuleSettingActivity activity;

    RuleSettingBackListener(ProductAttributeRuleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
