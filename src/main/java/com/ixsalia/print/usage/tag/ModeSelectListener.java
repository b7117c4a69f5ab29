package com.ixsalia.print.usage.tag;

import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * Applies a chosen print mode. The chosen index also picks the label from the presenter's
 * two-entry modeNames array, so it must be 0 or 1.
 */
class ModeSelectListener implements ChoiceDialog.ChoiceListener {

    final TagPreviewActivity activity;

    ModeSelectListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        activity.mPresenter.changeMode(which,activity.mPresenter.modeNames[which]);
    }
}
