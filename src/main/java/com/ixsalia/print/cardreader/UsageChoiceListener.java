/*
 * Turns the usage chosen in the dialog for a protocol-0 reader into a selection of the reader at
 * the stored position.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * A listener for usage choices.
 */
class UsageChoiceListener implements ChoiceDialog.ChoiceListener {
    final CardReaderSearchActivity activity;
    final int position;

    UsageChoiceListener(CardReaderSearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChoice(int usageCode) {
        // Dialog index 0 (IC) becomes usage code 1 and index 1 (magnetic) becomes code 2, matching
        // getPrinterUsageName; any other index adds nothing.
        switch (usageCode) {
            case 0:
                // IC
                activity.mPresenter.addSelection(position, 1);
                break;
            case 1:
                // Magnetic
                activity.mPresenter.addSelection(position, 2);
                break;
        }
    }
}
