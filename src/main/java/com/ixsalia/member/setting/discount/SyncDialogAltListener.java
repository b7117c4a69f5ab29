/*
 * Confirm-dialog listener that starts the fragment's online sync on confirm; dismiss and cancel do
 * nothing, so declining leaves the settings unchanged.
 */
package com.ixsalia.member.setting.discount;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SyncDialogAltListener implements ConfirmDialog.ConfirmDialogListener {
    final VipSettingFragment fragment;

    SyncDialogAltListener(VipSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        fragment.startOnlineSync();
    }
}
