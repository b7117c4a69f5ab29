/*
 * Opens KitchenPreviewActivity from the printer edit screen when the bound view is clicked;
 * nothing is passed in and no result is requested.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.usage.kitchen.KitchenPreviewActivity;

class KitchenPreviewClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    KitchenPreviewClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        editActivity.startActivity(new Intent(editActivity.getActivity(), KitchenPreviewActivity.class));
    }
}
