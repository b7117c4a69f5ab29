/*
 * Opens the area ignore screen for the kitchen printer, seeded with the kitchen range's current
 * ignore list. isNewOpenTable decides whether KitchenNewAreaIgnoreActivity or
 * KitchenAreaIgnoreActivity starts, and both receive the same list.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.settings.PrintRangeOptions;

class KitchenAreaIgnoreClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    KitchenAreaIgnoreClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = editActivity.isNewOpenTable
                ? KitchenNewAreaIgnoreActivity.getStarter(editActivity.getActivity(), ((PrintRangeOptions.KitchenRange) editActivity.selection.getSettingsByUsage(PrintUsage.KITCHEN)).getAreaIgnoreList())
                : KitchenAreaIgnoreActivity.getStarter(editActivity.getActivity(), ((PrintRangeOptions.KitchenRange) editActivity.selection.getSettingsByUsage(PrintUsage.KITCHEN)).getAreaIgnoreList());
        // Request code 4 identifies this result when it returns to the edit activity's result
        // callback.
        editActivity.startActivityForResult(intent, 4);
    }
}
