/*
 * Opens rank-discount editing for rank index 0, passing the fragment's current list of member rank
 * discounts.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

class RankZeroClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    RankZeroClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editRankDiscount(0, fragment.mMemberRankDiscounts);
    }
}
