/*
 * Each edit sends the field's trimmed text to the create presenter's setName, so leading and
 * trailing spaces never reach the presenter.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionRemarkWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionRemarkWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setName(s.toString().trim());
    }
}
