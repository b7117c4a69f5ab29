/*
 * Forwards every edit of the email field to the ShopInfoActivity presenter as a plain string once
 * the text has changed.
 */
package com.ixsalia.tableorder.pos.settings;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class EmailTextWatcher extends RankTextWatcher {
    final ShopInfoActivity shopInfoActivity;

    EmailTextWatcher(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        shopInfoActivity.presenter.setEmail(s.toString());
    }
}
