/*
 * Forwards a click on its view to onCityClick of the shop info activity given at construction.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class ShopInfoCityClickListener implements View.OnClickListener{
    final ShopInfoActivity activity;
    ShopInfoCityClickListener(ShopInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onCityClick();
    }
}
