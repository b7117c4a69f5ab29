/*
 * Maps the title size choice to a size code. Position 0 (small) becomes 1 and position 1 (large)
 * becomes 2, and other positions do nothing.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ChoiceDialog;

class TitleSizeSelectListener implements ChoiceDialog.ChoiceListener {
    final ReceiptPreviewActivity activity;

    TitleSizeSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        switch (position) {
            case 0:
                activity.mPresenter.setTitleSize(1);
                break;
            case 1:
                activity.mPresenter.setTitleSize(2);
                break;
        }
    }
}
