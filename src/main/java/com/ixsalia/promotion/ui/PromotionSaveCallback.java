/*
 * Ends the exit dialog's save path: both outcomes first clear the presenter's callback, and only a
 * success with finishOnExit false completes the pending row move through applySelection(false).
 */
package com.ixsalia.promotion.ui;

import com.ixsalia.promotion.presenter.PromotionEditPresenter;

class PromotionSaveCallback implements PromotionEditPresenter.SaveCallback {
    final PromotionExitListener exitListener;

    PromotionSaveCallback(PromotionExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void onSuccess() {
        exitListener.activity.mPresenter.setCallback(null);
        if (!exitListener.finishOnExit) {
            exitListener.applySelection(false);
        }
    }

    @Override
    public void onFailure() {
        exitListener.activity.mPresenter.setCallback(null);
    }
}
