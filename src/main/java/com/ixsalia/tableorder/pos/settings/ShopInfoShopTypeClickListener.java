/*
 * Forwards a click on its view to onLayoutShopTypeClick of the shop info activity given at
 * construction.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class ShopInfoShopTypeClickListener implements View.OnClickListener{
    final ShopInfoActivity activity;
    ShopInfoShopTypeClickListener(ShopInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onLayoutShopTypeClick();
    }
}
