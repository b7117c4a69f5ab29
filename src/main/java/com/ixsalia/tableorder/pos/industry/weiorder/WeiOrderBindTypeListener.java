/*
 * Applies the choice from the dialog opened by BindTypeClickListener: index 0 sets binding type 1,
 * index 1 sets type 2, and both clear the shop URL; any other index changes nothing. In every case
 * the fragment's settings are then passed back to refreshSettings.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ChoiceDialog;

class WeiOrderBindTypeListener implements ChoiceDialog.ChoiceListener {
    final BindTypeClickListener bindTypeClickListener;

    WeiOrderBindTypeListener(BindTypeClickListener bindTypeClickListener) {
        this.bindTypeClickListener = bindTypeClickListener;
    }

    @Override
    public void onChoice(int i) {
        switch (i) {
            case 0:
                bindTypeClickListener.fragment.settings.shopInfo.setBindingType(1);
                // Clearing the URL keeps no URL set under the earlier binding type.
                bindTypeClickListener.fragment.settings.shopInfo.setUrl("");
                break;
            case 1:
                bindTypeClickListener.fragment.settings.shopInfo.setBindingType(2);
                bindTypeClickListener.fragment.settings.shopInfo.setUrl("");
                break;
            default:
                break;
        }

        bindTypeClickListener.fragment.refreshSettings(bindTypeClickListener.fragment.settings);
    }
}
