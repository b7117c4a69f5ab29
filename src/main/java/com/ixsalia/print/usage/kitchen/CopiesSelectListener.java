/*
 * Turns a zero-based dialog choice into a copy count for the presenter: index 0 gives 1 copy and
 * index 2 gives 3.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.ChoiceDialog;

class CopiesSelectListener implements ChoiceDialog.ChoiceListener {
    final KitchenPreviewActivity activity;

    CopiesSelectListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        activity.mPresenter.setCopies(which + 1);
    }
}
