/*
 * Starts a new promotion from the create screen while letting only one be in creation at a time.
 * The activity's isCreating flag is set before the presenter call, so any later click while it
 * stays set only shows a toast.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.ixsalia.promotion.R;
import com.ixsalia.util.ToastUtil;

class CreatePromotionClickListener implements View.OnClickListener {
    final PromotionCreateActivity activity;

    CreatePromotionClickListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isCreating) {
            activity.isCreating = true;
            activity.mPresenter.createPromotion(activity.promotionName);
        } else {
            ToastUtil.showToast(R.string.pos_promotion_only_one_in_creating_status);
        }
    }
}
