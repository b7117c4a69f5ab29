/*
 * Click handler that resets the activity's product query field to empty text and changes no other
 * search state.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class ClearQueryClickListener implements View.OnClickListener {

    final ProductPictureManagementActivity activity;
    ClearQueryClickListener(ProductPictureManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.product_query_et.setText("");
    }
}
