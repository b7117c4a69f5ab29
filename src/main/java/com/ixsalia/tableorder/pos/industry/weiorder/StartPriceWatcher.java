package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

/**
 * Keeps the typed start price in the fragment's edited settings.
 */
class StartPriceWatcher extends RankTextWatcher {
    final WeshopPaymentSettingsFragment fragment;

    StartPriceWatcher(WeshopPaymentSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unparseable input such as an empty field is caught, and the previous value stays.
        try {
            fragment.currentSettings.setStartPrice(Double.parseDouble(s.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
