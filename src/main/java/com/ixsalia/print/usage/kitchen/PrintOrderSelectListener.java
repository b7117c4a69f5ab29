/*
 * Maps the print order dialog choice to an order id on the kitchen presenter: index 0 gives 1 and
 * index 1 gives 2.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.ChoiceDialog;

class PrintOrderSelectListener implements ChoiceDialog.ChoiceListener {
    final KitchenPreviewActivity activity;

    PrintOrderSelectListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        switch (which) {
            case 0:
                activity.mPresenter.setPrintOrder(1);
                break;
            case 1:
                activity.mPresenter.setPrintOrder(2);
                break;
            // Any other index is ignored, so the print order stays unchanged.
            default:
                break;
        }
    }
}
