/*
 * Reuses KitchenPrintRangeActivity to edit the tag usage's print range, seeded from the TagRange
 * in the edit activity's selection.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.settings.PrintRangeOptions;

class TagPrintRangeClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    TagPrintRangeClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = KitchenPrintRangeActivity.getStarter(editActivity.getActivity(), ((PrintRangeOptions.TagRange) editActivity.selection.getSettingsByUsage(PrintUsage.TAG)).getPrintRange());
        // Request code 3 separates this result from the kitchen range request, which uses 2.
        editActivity.startActivityForResult(intent, 3);
    }
}
