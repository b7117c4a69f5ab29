/*
 * Forwards each edit of the minimum amount field to the fragment's presenter as a double.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class MinimumAmountWatcher extends RankTextWatcher {

    final WeshopMarketingFragment fragment;

    MinimumAmountWatcher(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty or non-numeric text throws NumberFormatException, which is printed, and
            // setAmount is skipped for that edit.
            double threshold = Double.parseDouble(s.toString());
            fragment.presenter.setAmount(threshold);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
