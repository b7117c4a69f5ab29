/*
 * Marks the fragment's product type IDs as selected in taxDialog through showWithSelectedIds, then
 * shows the dialog.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class TaxDialogClickListener implements View.OnClickListener {
    final WeshopMarketingFragment fragment;

    TaxDialogClickListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        long[] rtnshop = fragment.getProductTypeIDs();
        fragment.taxDialog.showWithSelectedIds(rtnshop);
        fragment.taxDialog.show();
    }
}
