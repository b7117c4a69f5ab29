/*
 * Forwards a click on its view to onDistrictClick of the shop info activity given at construction.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class ShopInfoDistrictClickListener implements View.OnClickListener{
    final ShopInfoActivity activity;
    ShopInfoDistrictClickListener(ShopInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onDistrictClick();
    }
}
