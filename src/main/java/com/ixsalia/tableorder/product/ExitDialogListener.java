package com.ixsalia.tableorder.product;

import android.app.Activity;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Answer of ProductTaxRuleEditActivity's prompts: for quit type 3 (leaving with changes) confirm
 * saves and cancel leaves without saving; for quit type 4 confirm deletes the rule.
 */
class ExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
    private static final int SAVE_TAX = 3;
    private static final int DELETE_TAX = 4;
    final ProductTaxRuleEditActivity activity;
    final int quitType;

    ExitDialogListener(ProductTaxRuleEditActivity activity, int quitType) {
        this.activity = activity;
        this.quitType = quitType;
    }

    @Override
    public void onConfirm() {
        if (quitType == SAVE_TAX) {
            activity.save(activity.productID);
        } else if (quitType == DELETE_TAX) {
            activity.productTaxPresenter.getProductModelHelper().disableTax(activity.taxid);
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        if (quitType == SAVE_TAX) {
            activity.finish();
        }
    }
}
