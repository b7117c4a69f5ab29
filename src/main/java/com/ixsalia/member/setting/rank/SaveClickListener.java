/*
 * Save button listener that calls the presenter's save, but ignores taps while the activity is
 * finishing.
 */
package com.ixsalia.member.setting.rank;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final MemberRankDetailActivity detailActivity;

    SaveClickListener(MemberRankDetailActivity memberRankDetailActivity) {
        detailActivity = memberRankDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if(detailActivity.isFinishing()) return;
        detailActivity.mPresenter.save();

    }
}
