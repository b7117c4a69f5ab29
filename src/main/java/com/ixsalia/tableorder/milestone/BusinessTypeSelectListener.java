package com.ixsalia.tableorder.milestone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.tableorder.R;

/**
 * Shared by the "sales" and "sales return" rows: the clicked row sets the transaction type, which
 * goes back to the caller as the "sProductTransacType" extra of the result before the screen
 * closes.
 */
class BusinessTypeSelectListener implements View.OnClickListener {
    final BusinessTypeSelector selector;

    BusinessTypeSelectListener(BusinessTypeSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.business_type_salesLayout) {
            selector.sProductTransacType = BusinessTypeSelector.SALE_TRANSACTIONTYPE;
        } else if (v.getId() == R.id.business_type_sales_returnLayout) {
            selector.sProductTransacType = BusinessTypeSelector.SALE_RETURN_TRANSACTIONTYPE;
        } else {
            return;
        }
        Intent data = new Intent();
        data.putExtra("sProductTransacType", selector.sProductTransacType);
        selector.setResult(Activity.RESULT_OK, data);
        selector.finish();
    }
}
