/*
 * Click listener that hands a back tap to the detail activity's presenter, which decides how to
 * leave.
 */
package com.ixsalia.member.setting.rank;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MemberRankDetailActivity detailActivity;

    BackClickListener(MemberRankDetailActivity memberRankDetailActivity) {
        detailActivity = memberRankDetailActivity;
    }

    @Override
    public void onClick(View v) {
        detailActivity.mPresenter.back();
    }
}
