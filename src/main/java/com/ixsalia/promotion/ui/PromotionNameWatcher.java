/*
 * Keeps the create presenter's alias in step with the field: each edit sends the trimmed text to
 * setAlias, with no parsing.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionNameWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionNameWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setAlias(s.toString().trim());
    }
}
