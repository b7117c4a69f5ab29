/*
 * Copies the shop-info field's text into the fragment's presenter after each edit, so the
 * presenter always holds the field's latest value.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class ShopInfoWatcher extends RankTextWatcher {
    private final WeshopInfoFragment fragment;

    ShopInfoWatcher(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.presenter.setShopinfo(s.toString());
    }
}
