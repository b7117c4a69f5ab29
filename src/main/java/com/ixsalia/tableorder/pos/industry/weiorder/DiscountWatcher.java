/*
 * Forwards each edit of the discount field to the fragment's presenter as a double.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class DiscountWatcher extends RankTextWatcher {
    final WeshopMarketingFragment fragment;

    DiscountWatcher(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty or non-numeric text such as "-" throws NumberFormatException, which is
            // printed, and setDiscount is skipped for that edit.
            double threshold = Double.parseDouble(s.toString());
            fragment.presenter.setDiscount(threshold);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
