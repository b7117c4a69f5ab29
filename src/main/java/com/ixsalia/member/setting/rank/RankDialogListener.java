/*
 * Dialog listener for the rank screen. Cancel finishes the activity without saving, confirm runs
 * the presenter's save, and dismiss does nothing.
 */
package com.ixsalia.member.setting.rank;

import com.ixsalia.ui.dialog.ConfirmDialog;

class RankDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final MemberRankDetailActivity detailActivity;

    RankDialogListener(MemberRankDetailActivity memberRankDetailActivity) {
        detailActivity = memberRankDetailActivity;
    }

    @Override
    public void onCancel() {
        detailActivity.finish();
    }

    @Override
    public void onConfirm() {
        detailActivity.mPresenter.save();
    }

    @Override
    public void onDismiss() {

    }
}
