/*
 * Reacts to a settings switch by writing its state to the dual screen state preference through the
 * application-wide preference manager. Only switching it off reaches the live payment
 * presentation.
 */
package com.ixsalia.print.dualscreen;

import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;

/**
 * Stores the state; unchecking also hides the finish banner on the live PaymentQrPresentation if
 * one exists.
 */
class DualScreenStateListener implements CompoundButton.OnCheckedChangeListener {
    final DualScreenSettingsActivity activity;

    DualScreenStateListener(DualScreenSettingsActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RootApplication.getIxsaliaPreferenceManager().setDualScreenState(isChecked);
        if (!isChecked) {
            // The reference may be null when no presentation is live, so nothing more is done in
            // that case.
            PaymentQrPresentation presentation = PaymentQrPresentation.getReference();
            if (presentation != null) {
                presentation.showFinishBanner(false);
            }
        }
    }
}
