/*
 * Fetches the online member quantity from MemberSettingHelper and passes it to the view, replacing
 * any missing or malformed result with two zeros.
 */
package com.ixsalia.member;

import com.ixsalia.member.setting.MemberSettingHelper;

/**
 * 实现云会员会员数量显示
 */
class OnlineMemberQuantityUpdater implements Runnable {
    final MemberChangePresenter presenter;

    OnlineMemberQuantityUpdater(MemberChangePresenter memberChangePresenter) {
        presenter = memberChangePresenter;
    }

    @Override
    public void run() {
        String[] data = MemberSettingHelper.getInstance().getOnlineMemberQuantity();
        // Any result that is null or not exactly two entries is replaced; for example a
        // three-entry array shows as "0", "0".
        if (data == null || data.length != 2)
            presenter.mView.setSingleOnlineMemberQuantity(new String[]{"0", "0"});
        else
            presenter.mView.setSingleOnlineMemberQuantity(data);
    }
}
