/*
 * Opens rank-discount editing for rank index 2, passing the fragment's current list of member rank
 * discounts.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

class RankTwoClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    RankTwoClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editRankDiscount(2, fragment.mMemberRankDiscounts);
    }
}
