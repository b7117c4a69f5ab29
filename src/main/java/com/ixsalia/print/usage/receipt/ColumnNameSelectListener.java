/*
 * Receives the index chosen in the column name dialog and passes it to the presenter. The index
 * points into the presenter's job array, which filled the dialog.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ChoiceDialog;

class ColumnNameSelectListener implements ChoiceDialog.ChoiceListener {
    final ReceiptPreviewActivity activity;

    ColumnNameSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        activity.mPresenter.selectColumnName(position);
    }
}
