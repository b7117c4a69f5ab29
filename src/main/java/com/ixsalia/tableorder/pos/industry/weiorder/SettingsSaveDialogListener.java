/*
 * Answers the unsaved-changes prompt on the settings screen: confirm saves the given fragment, and
 * cancel skips saving and moves on to the pending target.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;
import com.orhanobut.logger.Logger;

/**
 * 完成对设置页的保存对话框的监听
 */
class SettingsSaveDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopSettingsActivity activity;
    final Savable fragment;
    final int target;

    SettingsSaveDialogListener(WeshopSettingsActivity activity, Savable fragment, int target) {
        this.activity = activity;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        fragment.save();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {
        // A positive target is a page number passed to replaceFragment with false, -1 finishes the
        // activity, and 0 or any other negative value is only logged through Logger.wtf.
        if (target > 0) {
            activity.replaceFragment(target, false);
        } else if (target == -1) {
            activity.finish();
        } else {
            Logger.wtf("wrong argument %d", target);
        }
    }

}
