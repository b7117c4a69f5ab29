/*
 * Turns a zero-based dialog choice into a bottom line count for the presenter: index 0 gives 1
 * line and index 3 gives 4.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.ChoiceDialog;

class BottomLinesSelectListener implements ChoiceDialog.ChoiceListener {
    final KitchenPreviewActivity activity;

    BottomLinesSelectListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        activity.mPresenter.setBottomLines(which + 1);
    }
}
