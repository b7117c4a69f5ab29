/*
 * Opens ProductTaxRuleEditActivity for the clicked tax rule. The rule's id is passed as the
 * "taxid" extra, and request code 2 is used so the result returns to this activity.
 */
package com.ixsalia.tableorder.product;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.product.models.ProductOption;

/**
 * Listener for tax rule item clicks in list
 * 税率规则列表项点击监听器
 */
class TaxRuleItemClickListener implements AdapterView.OnItemClickListener {
    /** Reference to parent activity / 父Activity引用 */
    final ProductTaxRuleActivity taxRuleActivity;
    
    TaxRuleItemClickListener(ProductTaxRuleActivity activity) {
        this.taxRuleActivity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, so the first list entry never opens the editor; any other entry
        // is read from lvTax at the same position and cast to ProductOption.
        if (position > 0) {
            ProductOption productOption = (ProductOption) taxRuleActivity.lvTax.getItemAtPosition(position);
            Intent intent = new Intent(taxRuleActivity.getApplication(), ProductTaxRuleEditActivity.class);
            intent.putExtra("taxid", productOption.getId());
            taxRuleActivity.startActivityForResult(intent, 2);
        }
    }
}
