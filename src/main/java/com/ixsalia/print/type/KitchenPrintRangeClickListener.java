/*
 * Starts KitchenPrintRangeActivity seeded with the kitchen usage's current print range, which it
 * reads from the edit activity's selection.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.settings.PrintRangeOptions;

class KitchenPrintRangeClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    KitchenPrintRangeClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = KitchenPrintRangeActivity.getStarter(editActivity.getActivity(), ((PrintRangeOptions.KitchenRange) editActivity.selection.getSettingsByUsage(PrintUsage.KITCHEN)).getPrintRange());
        // Request code 2 separates this result from the tag range (3) and area ignore (4)
        // requests.
        editActivity.startActivityForResult(intent, 2);
    }
}
