/*
 * Sends a click on the title bar save button to the activity's full save path, including the
 * network check.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    SaveClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onButtonSaveClick();
    }
}
