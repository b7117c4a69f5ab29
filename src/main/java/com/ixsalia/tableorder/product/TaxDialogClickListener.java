/*
 * Opens the activity's tax dialog with the ids from getProductTypeIDs as the preselected set, read
 * fresh on each click.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

/**
 * 点击事件税额对话框点击监听器
 */
class TaxDialogClickListener implements View.OnClickListener {
    final ServiceChargeActivity activity;

    TaxDialogClickListener(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final long[] taxTypeIDs = activity.getProductTypeIDs();
        activity.taxDialog.showWithSelectedIds(taxTypeIDs);
    }
}
