package com.ixsalia.tableorder.product;

import android.view.View;

import com.ixsalia.tableorder.R;

/**
 * Asks before deleting the tax rule (quit type 4 of ExitDialogListener).
 */
class DeleteTaxClickListener implements View.OnClickListener {
    final ProductTaxRuleEditActivity activity;

    DeleteTaxClickListener(ProductTaxRuleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitingDialog(activity.getString(R.string.pos_product_tax_delete_title),
                activity.getString(R.string.pos_product_tax_delete_message, activity.getName()),
                activity.getString(R.string.pos_product_tax_delete_sure),
                activity.getString(R.string.pos_quit_save_hint_dialog_cancel), 4);
    }
}
