/*
 * Stores the trimmed field text through the create presenter's setGiftCode after each edit, with
 * no parsing or checks here.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionStartDateWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionStartDateWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setGiftCode(s.toString().trim());
    }
}
