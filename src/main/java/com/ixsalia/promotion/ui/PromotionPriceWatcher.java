/*
 * Sends the trimmed field text to the create presenter's setMemo after each edit, as plain text
 * with no number parsing.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionPriceWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionPriceWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setMemo(s.toString().trim());
    }
}
