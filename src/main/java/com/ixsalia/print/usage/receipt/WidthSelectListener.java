/*
 * Turns the width dialog choice into millimetres. Position 0 becomes 58 and position 1 becomes 80,
 * matching the dialog's entries, and other positions are ignored.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ChoiceDialog;

class WidthSelectListener implements ChoiceDialog.ChoiceListener {
    final ReceiptPreviewActivity activity;

    WidthSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        switch (position) {
            case 0:
                activity.mPresenter.setWidth(58);
                break;
            case 1:
                activity.mPresenter.setWidth(80);
                break;
        }
    }
}
