package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

/**
 * Passes the typed order discount to the presenter as the text changes.
 */
class QrorderDiscountTextWatcher extends RankTextWatcher {
    final QrorderMarketingFragment fragment;

    QrorderDiscountTextWatcher(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unparseable input such as an empty field is caught, and the previous value stays.
        try {
            fragment.presenter.setThreshold(Double.parseDouble(s.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
