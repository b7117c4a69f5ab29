/*
 * Acts on a choice from the add-printer dialog: two choices open the printer editor and one starts
 * a printer search.
 */
package com.ixsalia.print;

import android.content.Intent;

import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.ui.dialog.ChoiceDialog;

class PrinterAddChoiceListener implements ChoiceDialog.ChoiceListener {
    final PrinterSettingsActivity activity;

    PrinterAddChoiceListener(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int p) {
        new Intent();
        switch (p) {
            case 0:
                // Choices 0 and 2 both reset the editing index to -1 and open the editor with
                // request code 2; they differ only in the argument passed to the starter, 4 or 2.
                activity.editingSelectionIndex = -1;
                activity.startActivityForResult(PrinterEditActivity.getStarter(activity.getActivity(), 4), 2);
                break;
            case 2:
                activity.editingSelectionIndex = -1;
                activity.startActivityForResult(PrinterEditActivity.getStarter(activity.getActivity(), 2), 2);
                break;

            // Choice 1 starts a search with argument 1; any other value does nothing.
            case 1:
                activity.mPresenter.startSearch(1);
                break;
        }
    }
}
