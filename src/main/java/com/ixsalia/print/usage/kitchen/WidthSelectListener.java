/*
 * Maps the width dialog choice to a paper width on the kitchen presenter: index 0 gives 58 and
 * index 1 gives 80.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.ChoiceDialog;

class WidthSelectListener implements ChoiceDialog.ChoiceListener {
    final KitchenPreviewActivity activity;

    WidthSelectListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        switch (which) {
            case 0:
                activity.mPresenter.setWidth(58);
                break;
            case 1:
                activity.mPresenter.setWidth(80);
                break;
            // Any other index is ignored, so the width stays unchanged.
            default:
                break;
        }
    }
}
