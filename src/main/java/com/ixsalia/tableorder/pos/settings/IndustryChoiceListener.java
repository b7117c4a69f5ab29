/*
 * Turns a position picked in a ChoiceDialog into an industry value and hands it to the
 * ShopInfoActivity presenter. The boolean resource is_ShowingIndustry selects one of two fixed
 * position-to-key tables. The key is resolved through the activity's getsbValue, and the result
 * goes to setIndustry. A position with no matching case sets nothing.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;

class IndustryChoiceListener implements ChoiceDialog.ChoiceListener {
    final ShopInfoActivity shopInfoActivity;

    IndustryChoiceListener(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    /**
     * The position is an index into the dialog's list, so each table below must follow the same
     * order as the items that list shows.
     */
    @Override
    public void onChoice(int position) {
        // When the flag is false, the 26-entry table applies: positions 0 to 25 each map to one
        // key, and position 26 or above changes nothing. For example, position 2 passes 160009.
        if (!shopInfoActivity.getActivity().getResources().getBoolean(R.bool.is_ShowingIndustry)) {
            switch (position) {
                case 0:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(160007));
                    break;
                case 1:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(160008));
                    break;
                case 2:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(160009));
                    break;
                case 3:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(160010));
                    break;
                // Positions 4 to 25 use keys 1600011 through 1600032, one higher per position; for
                // example, position 10 passes 1600017.
                case 4:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600011));
                    break;
                case 5:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600012));
                    break;
                case 6:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600013));
                    break;
                case 7:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600014));
                    break;
                case 8:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600015));
                    break;
                case 9:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600016));
                    break;
                case 10:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600017));
                    break;
                case 11:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600018));
                    break;
                case 12:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600019));
                    break;
                case 13:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600020));
                    break;
                case 14:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600021));
                    break;
                case 15:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600022));
                    break;
                case 16:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600023));
                    break;
                case 17:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600024));
                    break;
                case 18:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600025));
                    break;
                case 19:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600026));
                    break;
                case 20:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600027));
                    break;
                case 21:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600028));
                    break;
                case 22:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600029));
                    break;
                case 23:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600030));
                    break;
                case 24:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600031));
                    break;
                case 25:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(1600032));
                    break;
            }
        } else {
            // When the flag is true, only positions 0 to 4 are handled, and position 5 or above
            // leaves the industry unchanged. The keys do not follow numeric order here: position 1
            // passes 160003 and position 2 passes 160002. Reordering the dialog's list therefore
            // means changing this mapping too.
            switch (position) {
                case 0:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(160001));
                    break;
                case 1:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(160003));
                    break;
                case 2:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(160002));
                    break;
                case 3:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(160004));
                    break;
                case 4:
                    shopInfoActivity.presenter.setIndustry(shopInfoActivity.getsbValue(160006));
                    break;
            }
        }
    }
}
