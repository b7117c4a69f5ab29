/*
 * Handles the delete and pause buttons in a promotion row's popup menu: it closes the popup, then
 * acts on the adapter's selected promotion and position through the presenter.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.R;

class PopupMenuClickListener implements View.OnClickListener {
    final PromotionCreateActivity activity;

    PopupMenuClickListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mPopupWindow != null) {
            activity.mPopupWindow.dismiss();
        }
        PromotionEntity entity = activity.mAdapter.getSelectedPromotion();
        int position = activity.mAdapter.getSelectedPosition();
        // Every clicked view needs an Integer tag, read before the id check; for pause, tag 1
        // passes true and tag 2 passes false to toggleState, and other tags do nothing.
        int tag = (Integer) view.getTag();
        if (view.getId() == R.id.btn_delete) {
            activity.mPresenter.deleteItem(entity.getID(), position);
        }
        if (view.getId() == R.id.btn_pause) {
            if (1 == tag) {
                activity.mPresenter.toggleState(entity.getID(), position, true);
            } else if (2 == tag) {
                activity.mPresenter.toggleState(entity.getID(), position, false);
            }

        }
    }
}
