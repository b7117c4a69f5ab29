/*
 * Receives the member type picked in the people dialog, stores it on the edit presenter's current
 * promotion, then shows its dialog label in the view, so that promotion must already be set.
 */
package com.ixsalia.promotion.presenter;

import com.ixsalia.entity.PeopleType;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 会员适用条件数据选择监听器
 */
class FitPeopleListener implements SelectDialog.OnSelectListener<PeopleType> {
    final PromotionEditPresenter presenter;

    FitPeopleListener(PromotionEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(SelectDialog selectDialog, int position, PeopleType item) {
        presenter.promotion.setPeopleType(item);
        presenter.mView.setFitPeople(item.getTextOfDialogItem());
    }
}
