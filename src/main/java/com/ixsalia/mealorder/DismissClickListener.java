/*
 * Closes the confirm dialog it was built with when the bound view is clicked, and changes no other
 * state.
 */
package com.ixsalia.mealorder;

import android.view.View;

import com.ixsalia.common.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {

    final MealOrderActivity activity;
    final ConfirmDialog dialog;

    DismissClickListener(MealOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
