/*
 * Sends the chosen delay position straight to the presenter. Dialog position n is labelled as n
 * seconds, and position 0 is labelled as no delay.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ChoiceDialog;

class DelaySelectListener implements ChoiceDialog.ChoiceListener {
    final ReceiptPreviewActivity activity;

    DelaySelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        activity.mPresenter.setDelay(position);
    }
}
