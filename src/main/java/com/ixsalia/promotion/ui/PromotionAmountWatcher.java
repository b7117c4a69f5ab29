/*
 * After each edit, hands the field's trimmed text to the create presenter's setRemarkText;
 * mPresenter must already exist when the text first changes.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionAmountWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionAmountWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setRemarkText(s.toString().trim());
    }
}
