/*
 * LazyValue whose init builds the activity's StatusDialog already set to status 3, so the dialog
 * is in that state before any later setStatus call.
 */
package com.ixsalia.mealorder.settlement;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.mealorder.StatusDialog;

class LazyDialogHolder extends LazyValue<StatusDialog> {
    final SettlementActivity activity;

    LazyDialogHolder(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    protected StatusDialog init() {
        StatusDialog dialog = new StatusDialog(activity);
        dialog.setStatus(3);
        return dialog;
    }
}
