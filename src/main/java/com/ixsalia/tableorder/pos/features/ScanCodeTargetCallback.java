/*
 * Handles a confirm dialog about unsaved changes before leaving. Confirming saves through the
 * given Savable, and cancelling goes on to the target.
 */
package com.ixsalia.tableorder.pos.features;

import com.ixsalia.tableorder.pos.industry.weiorder.Savable;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ScanCodeTargetCallback implements ConfirmDialog.ConfirmDialogListener {
    ScanCodeTargetCallback(ScanCodeOrderDishesActivity activity, Savable savable, int target) {
        this.activity = activity;
        this.savable = savable;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        savable.save();
    }

    @Override
    public void onCancel() {
        // A positive target switches to that fragment by calling replaceFragment(target, false). A
        // target of -1 closes the activity. Zero or any other negative value is only logged.
        if (target > 0) {
            activity.replaceFragment(target, false);
        } else {
            if (target == -1) {
                activity.finish();
            } else {
                com.orhanobut.logger.Logger.wtf("wrong argument %d", target);
            }
        }
    }

    @Override
    public void onDismiss() {
    }

    final ScanCodeOrderDishesActivity activity;
    final Savable savable;
    final int target;
}
