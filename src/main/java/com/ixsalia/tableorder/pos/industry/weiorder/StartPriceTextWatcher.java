/*
 * Stores each edit of the watched field as a double start price via the presenter.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class StartPriceTextWatcher extends RankTextWatcher {
    final WeshopMarketingFragment fragment;

    StartPriceTextWatcher(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that does not parse, such as an empty field, is caught and logged, so the presenter
        // keeps the last price it was given.
        try {
            double value = Double.parseDouble(s.toString());
            fragment.presenter.setStartPrice(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
