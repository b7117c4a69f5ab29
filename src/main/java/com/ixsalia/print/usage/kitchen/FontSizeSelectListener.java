/*
 * Maps the font size dialog choice to a size id on the kitchen presenter: index 0 gives 1 and
 * index 1 gives 2.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.ChoiceDialog;

class FontSizeSelectListener implements ChoiceDialog.ChoiceListener {
    final KitchenPreviewActivity activity;

    FontSizeSelectListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        switch (which) {
            case 0:
                activity.mPresenter.setFontSize(1);
                break;
            case 1:
                activity.mPresenter.setFontSize(2);
                break;
            // Any other index is ignored, so the font size stays unchanged.
            default:
                break;
        }
    }
}
