/*
 * Forwards each edit of the maximum discount field to the fragment's presenter as a double.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class MaxDiscountWatcher extends RankTextWatcher {
    final WeshopMarketingFragment fragment;

    MaxDiscountWatcher(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty or non-numeric text throws NumberFormatException, which is printed, and
            // setMaxDiscount is skipped for that edit.
            double threshold = Double.parseDouble(s.toString());
            fragment.presenter.setMaxDiscount(threshold);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
