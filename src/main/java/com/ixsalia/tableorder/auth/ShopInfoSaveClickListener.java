/*
 * Calls ShopInfo.save when the save button is tapped; the listener itself holds no saving logic.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

/**
 * 当点击保存时，保存店铺信息
 */
class ShopInfoSaveClickListener implements View.OnClickListener {
    private final ShopInfo shopInfo;

    ShopInfoSaveClickListener(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    @Override
    public void onClick(View v) {
        shopInfo.save();
    }
}
