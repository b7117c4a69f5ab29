/*
 * After each edit, the trimmed field text goes to the create presenter's setGiftUnit; a field of
 * only spaces sends an empty string.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionStartTimeWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionStartTimeWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setGiftUnit(s.toString().trim());
    }
}
