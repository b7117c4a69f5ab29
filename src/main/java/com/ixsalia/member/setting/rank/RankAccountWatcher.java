/*
 * Text watcher that passes the account field's full text, unparsed, to the presenter's setAccount
 * after each edit.
 */
package com.ixsalia.member.setting.rank;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class RankAccountWatcher extends RankTextWatcher{
    final MemberRankDetailActivity detailActivity;

    RankAccountWatcher(MemberRankDetailActivity memberRankDetailActivity) {
        detailActivity = memberRankDetailActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        detailActivity.mPresenter.setAccount(s.toString());
    }
}
