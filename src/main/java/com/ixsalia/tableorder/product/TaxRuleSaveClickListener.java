package com.ixsalia.tableorder.product;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that returns RESULT_OK and closes the tax rule activity
 * 返回RESULT_OK并关闭税率规则Activity的点击监听器
 */
class TaxRuleSaveClickListener implements View.OnClickListener {
    /** Reference to parent activity / 父Activity引用 */
    final ProductTaxRuleActivity taxRuleActivity;
    
    TaxRuleSaveClickListener(ProductTaxRuleActivity activity) {
        this.taxRuleActivity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Returns the activity's own launching intent as result data, so the caller gets its
        // extras back unchanged.
        taxRuleActivity.setResult(Activity.RESULT_OK, taxRuleActivity.getIntent());
        taxRuleActivity.finish();
    }
}
