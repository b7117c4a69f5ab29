/*
 * Handles taps in the create screen's promotion list: a row tap selects that promotion and a tap
 * on a row's state view changes its state. When hasSaveChange is false, leaving the current row is
 * routed through the exit dialog instead of done at once.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.promotion.R;

class PromotionItemClickListener extends OnItemClickListener {
    final PromotionCreateActivity activity;

    PromotionItemClickListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == activity.mAdapter.getSelectedPosition()) {
            return;
        }
        if (!activity.hasSaveChange()) {
            activity.showExitingDialog(false, position, false, null);
        } else {
            activity.mAdapter.setSelectedPosition(position);
            activity.mPresenter.setPromotion(activity.mAdapter.getData().get(position));
            activity.setUpView(activity.mAdapter.getData().get(position));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_promotion_state) {
            // The selected row's own state changes without the dialog, since no other promotion is
            // being left; any other row needs hasSaveChange true first.
            if (activity.hasSaveChange() || activity.mAdapter.getSelectedPosition() == position) {
                activity.changPromotionState(view, position, false);
            } else {
                activity.showExitingDialog(false, position, true, view);
            }

        }
    }
}
