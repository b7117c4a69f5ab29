/*
 * Maps the shop type dialog's position to a one-based type code for the presenter: position 0 sets
 * 1 and position 1 sets 2. Any other position is ignored.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.ui.dialog.ChoiceDialog;

class ShopTypePickListener implements ChoiceDialog.ChoiceListener{
    final InitialSettingsActivity activity;
    ShopTypePickListener(InitialSettingsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onChoice(int which) {
        switch (which) {
            case 0:
                activity.mPresenter.setShopType(1);
                break;
            case 1:
                activity.mPresenter.setShopType(2);
                break;
            default:
                break;
        }
    }
}
