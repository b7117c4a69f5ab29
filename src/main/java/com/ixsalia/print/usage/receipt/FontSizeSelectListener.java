/*
 * Maps the font size dialog choice to a size code. Position 0 (normal) becomes 1 and position 1
 * (large) becomes 2, and any other position is ignored.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ChoiceDialog;

class FontSizeSelectListener implements ChoiceDialog.ChoiceListener {
    final ReceiptPreviewActivity activity;

    FontSizeSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        switch (position) {
            case 0:
                activity.mPresenter.setFontSize(1);
                break;
            case 1:
                activity.mPresenter.setFontSize(2);
                break;
        }
    }
}
