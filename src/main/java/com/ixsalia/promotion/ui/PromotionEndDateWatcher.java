/*
 * On every text change, trims the field's content and stores it through the create presenter's
 * setGiftName, without parsing or validating it.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionEndDateWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionEndDateWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setGiftName(s.toString().trim());
    }
}
