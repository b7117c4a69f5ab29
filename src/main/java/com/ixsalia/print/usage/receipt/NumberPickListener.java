/*
 * Turns the zero-based index picked in a choice dialog into a one-based number for the presenter,
 * so index 0 is reported as 1.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ChoiceDialog;

class NumberPickListener implements ChoiceDialog.ChoiceListener {
    final ReceiptPreviewActivity activity;

    NumberPickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int choice) {
        activity.mPresenter.onNumberPicked(choice + 1);
    }
}
