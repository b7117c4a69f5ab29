/*
 * Click listener that forwards a click into the fragment's onSecondaryButtonClick handler; the
 * clicked view itself is not used.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class HolderOpenTableSecondaryClickListener implements View.OnClickListener{
    final HolderOpenTableSettingFragment fragment;
    HolderOpenTableSecondaryClickListener(HolderOpenTableSettingFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.onSecondaryButtonClick();
    }
};
