/*
 * Passes the index chosen in a choice dialog straight to the take-away settings activity as the
 * print size.
 */
package com.ixsalia.tableorder.setting;

import com.ixsalia.ui.dialog.ChoiceDialog;

class PrintSizeListener implements ChoiceDialog.ChoiceListener {
    final SettingTakeAwayActivity activity;

    PrintSizeListener(SettingTakeAwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        this.activity.setPrintSize(which);
    }
}
