/*
 * Click listener that forwards a click on whatever view it is attached to into the fragment's
 * onPrimaryButtonClick, ignoring the view.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class HolderOpenTablePrimaryClickListener implements View.OnClickListener{
    final HolderOpenTableSettingFragment fragment;

    HolderOpenTablePrimaryClickListener(HolderOpenTableSettingFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.onPrimaryButtonClick();
    }
};
