/*
 * After each edit, trims the field's text and passes it to the create presenter's setDescription;
 * mPresenter is read anew on each call.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionLimitWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionLimitWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setDescription(s.toString().trim());
    }
}
