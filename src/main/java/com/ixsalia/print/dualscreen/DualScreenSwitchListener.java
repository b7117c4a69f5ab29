/*
 * Reacts to the enable switch by writing it through a preference manager opened for the settings
 * activity. Only switching off affects the live payment presentation.
 */
package com.ixsalia.print.dualscreen;

import android.widget.CompoundButton;

import com.ixsalia.util.IxsaliaPreferenceManager;

/**
 * Stores the switch state; switching off also hides the products on the live
 * PaymentQrPresentation if one exists.
 */
class DualScreenSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final DualScreenSettingsActivity activity;

    DualScreenSwitchListener(DualScreenSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean state) {
        // The manager is closed right after the single write, so it is not kept open between
        // switch changes.
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(activity.getActivity());
        ixsaliaPreferenceManager.setDualScreenEnabled(state);
        ixsaliaPreferenceManager.close();
        // Switching on changes only the stored preference; the product area is not shown here.
        if (!state) {
            PaymentQrPresentation presentation = PaymentQrPresentation.getReference();
            if (presentation != null) {
                presentation.showProducts(false);
            }
        }
    }

}
