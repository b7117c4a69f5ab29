/*
 * Opens rank-discount editing for rank index 1, passing the fragment's current list of member rank
 * discounts.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

class RankOneClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    RankOneClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editRankDiscount(1, fragment.mMemberRankDiscounts);
    }
}
