/*
 * Click listener that switches the hold settings activity's fragment by calling replaceFragment
 * with the fixed argument 1, whichever view was clicked.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class HoldSettingReplaceFragmentListener implements View.OnClickListener{
    final HoldSettingActivity activity;
    HoldSettingReplaceFragmentListener(HoldSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.replaceFragment(1);
    }
};
