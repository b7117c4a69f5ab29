/*
 * Passes the chosen copies position to the presenter unchanged. The dialog lists "0" to "9", so
 * position 3 means 3 copies.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ChoiceDialog;

class CopiesSelectListener implements ChoiceDialog.ChoiceListener {
    final ReceiptPreviewActivity activity;

    CopiesSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        activity.mPresenter.setCopies(position);
    }
}
