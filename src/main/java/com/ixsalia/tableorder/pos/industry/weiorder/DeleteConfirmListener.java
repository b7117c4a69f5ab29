package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Confirms removing the shop's cover figure: the cover is cleared in the edits and on screen.
 */
class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopInfoFragment fragment;

    DeleteConfirmListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.presenter.setCoverFigure("");
        fragment.setCoverFigure("");
        fragment.deleteConfirmDialog.cancel();
    }

    @Override
    public void onCancel() {
        fragment.deleteConfirmDialog.cancel();
    }

    @Override
    public void onDismiss() {
    }
}
