/*
 * Reads the SelectedProductTag stored as the clicked view's tag and passes the view and that tag
 * to the dialog's openAttributePicker. The view must carry such a tag, or the cast fails.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

class MealSetSelectProductClickListener implements View.OnClickListener {
    final MealSetSelectDialog dialog;

    MealSetSelectProductClickListener(MealSetSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MealSetSelectDialog.SelectedProductTag tags = (MealSetSelectDialog.SelectedProductTag) v.getTag();
        dialog.openAttributePicker(v, tags);
    }
}
