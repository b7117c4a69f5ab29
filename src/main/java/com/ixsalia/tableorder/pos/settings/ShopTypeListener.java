/*
 * Turns a pick in the shop type dialog into a presenter shop type: position 0 gives type 1,
 * position 1 gives type 2, and any other position is ignored.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.ui.dialog.ChoiceDialog;

class ShopTypeListener implements ChoiceDialog.ChoiceListener {
    final ShopInfoActivity activity;

    ShopTypeListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        switch (position) {
            case 0:
                // An exception from the presenter is printed and swallowed, so the dialog flow
                // carries on without the type being set.
                try {
                    this.activity.presenter.setShopType(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    this.activity.presenter.setShopType(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
