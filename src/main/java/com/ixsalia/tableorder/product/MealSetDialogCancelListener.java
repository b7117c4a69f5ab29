/*
 * Closes the meal set selection dialog through cancel when its view is clicked, without loading or
 * returning any selection.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class MealSetDialogCancelListener implements View.OnClickListener {
    final MealSetSelectDialog dialog;

    MealSetDialogCancelListener(MealSetSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
