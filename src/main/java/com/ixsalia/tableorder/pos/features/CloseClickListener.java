/*
 * Click handler that ends ProductPictureManagementActivity by calling finish(), so the screen
 * closes with no further processing.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ProductPictureManagementActivity activity;
    CloseClickListener(ProductPictureManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
