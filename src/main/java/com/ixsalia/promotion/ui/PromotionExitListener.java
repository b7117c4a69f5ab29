/*
 * Answers the unsaved-changes dialog on the promotion create screen before the user leaves the
 * current promotion. The fields record the pending action: finish the screen, or move to another
 * row, either selecting it or changing its state. Confirm saves and leaves the rest to
 * PromotionSaveCallback; cancel either finishes or restores the edited row from the saved copy and
 * moves at once.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class PromotionExitListener implements ConfirmDialog.ConfirmDialogListener {
    final PromotionCreateActivity activity;
    final boolean finishOnExit;
    final int position;
    final boolean stateChangeOnly;
    final View view;

    PromotionExitListener(PromotionCreateActivity activity, boolean finishOnExit, int position, boolean stateChangeOnly, View view) {
        this.activity = activity;
        this.finishOnExit = finishOnExit;
        this.position = position;
        this.stateChangeOnly = stateChangeOnly;
        this.view = view;
    }

    /**
     * Completes the pending move. Cancel passes true and a successful save passes false, so a
     * draft still being created at row 0 is removed only when changes are discarded; the target
     * then shifts up by one, so a tap on position 3 lands on 2.
     */
    final void applySelection(boolean afterSave) {
        int index = position;
        // 放弃顶部新建中的促销时，位置随之前移
        if (stateChangeOnly) {
            if (activity.isCreating && afterSave) {
                activity.mAdapter.remove(0);
                activity.isCreating = false;
                index = position - 1;
            }
            activity.changPromotionState(view, index, true);
        } else {
            if (activity.isCreating && afterSave) {
                activity.mAdapter.remove(0);
                activity.isCreating = false;
                index = position - 1;
            }
            activity.mAdapter.setSelectedPosition(index);
            activity.mPresenter.setPromotion(activity.mAdapter.getData().get(index));
            activity.setUpView(activity.mAdapter.getData().get(index));
        }
    }

    @Override
    public void onConfirm() {
        activity.mPresenter.save();
        // The callback clears itself on success or failure, and only a success with finishOnExit
        // false goes on to applySelection.
        activity.mPresenter.setCallback(new PromotionSaveCallback(this));
    }

    @Override
    public void onCancel() {
        if (finishOnExit) {
            activity.finish();
        } else {
            // the row edited in place goes back to what was saved
            activity.mAdapter.getData().set(activity.mAdapter.getSelectedPosition(), activity.mPresenter.getSavedPromotion());
            applySelection(true);
        }
    }

    @Override
    public void onDismiss() {

    }
}
