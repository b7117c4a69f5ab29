/*
 * Forwards a click on its view to onProvinceClick of the shop info activity given at construction.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class ShopInfoProvinceClickListener implements View.OnClickListener{
    final ShopInfoActivity activity;
    ShopInfoProvinceClickListener(ShopInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onProvinceClick();
    }
}
