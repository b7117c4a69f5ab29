/*
 * After each edit, passes the trimmed field text to the create presenter's setRemark as a string;
 * no count is parsed here.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class PromotionQuantityWatcher extends RankTextWatcher {
    final PromotionCreateActivity activity;

    PromotionQuantityWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setRemark(s.toString().trim());
    }
}
