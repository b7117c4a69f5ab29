/*
 * Passes the clicked saved-printer row's position tag to the activity as is; unlike the main list
 * listener, it subtracts no offset.
 */
package com.ixsalia.print;

import android.view.View;

class SavedPrinterClickListener implements View.OnClickListener {
    final PrinterSettingsActivity activity;

    SavedPrinterClickListener(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag(com.ixsalia.vip.R.id.item_position);
        activity.onSavedPrinterItemClick(position);
    }
}
