/*
 * Copies the trimmed field text into the create presenter with setCode after each edit; a field
 * holding only spaces arrives as an empty string.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionEndTimeWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionEndTimeWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setCode(s.toString().trim());
    }
}
