/*
 * Text watcher that passes the name field's full text, unparsed, to the presenter's setRankName
 * after each edit.
 */
package com.ixsalia.member.setting.rank;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class RankNameWatcher extends RankTextWatcher{
    final MemberRankDetailActivity detailActivity;

    RankNameWatcher(MemberRankDetailActivity memberRankDetailActivity) {
        detailActivity = memberRankDetailActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        //设置卡名
        detailActivity.mPresenter.setRankName(s.toString());
    }
}
