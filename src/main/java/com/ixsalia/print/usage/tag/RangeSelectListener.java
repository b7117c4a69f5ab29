package com.ixsalia.print.usage.tag;

import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * Applies a chosen print range. The index picks its label from the two-entry rangeNames array, so
 * it must be 0 or 1; the preview is not redrawn.
 */
class RangeSelectListener implements ChoiceDialog.ChoiceListener {

    final TagPreviewActivity activity;

    RangeSelectListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        activity.mPresenter.changeRange(which,activity.mPresenter.rangeNames[which]);
    }
}
