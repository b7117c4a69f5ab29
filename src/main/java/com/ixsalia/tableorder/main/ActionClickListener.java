package com.ixsalia.tableorder.main;

import android.view.View;

/**
 * Click handler that makes the edit dialog rerun its scale reading.
 */
class ActionClickListener implements android.view.View.OnClickListener {
    private final SelectedProductEditDialog dialog;

    ActionClickListener(SelectedProductEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.readScaleWeight();
    }
}
