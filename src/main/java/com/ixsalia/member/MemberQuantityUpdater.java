/*
 * Reads member statistics from VipModel, builds the member count title from a string resource and
 * hands it to the view. Online members get only the count; otherwise the formatted total amount is
 * added as a second format argument.
 */
package com.ixsalia.member;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.VipModel;
import com.ixsalia.util.StringUtils;
import com.ixsalia.vip.R;

/**
 * 实现本地会员和本地会员数量的显示
 */
class MemberQuantityUpdater implements Runnable {
    final MemberChangePresenter presenter;

    MemberQuantityUpdater(MemberChangePresenter memberChangePresenter) {
        presenter = memberChangePresenter;
    }

    @Override
    public void run() {
        VipModel vipModel = new VipModel(presenter.mContext);
        // Index 0 holds the count, cast to int, and index 1 the total amount; for example [12.0,
        // 350.5] gives 12 members and 350.5 as the total.
        int memberCount = (int) vipModel.getMemberStatistics()[0];
        double totalAmount = vipModel.getMemberStatistics()[1];
        String title;
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()) {
            title = String.format(presenter.mContext.getResources().getString(R.string.member_quantity),
                    memberCount);
        } else {
            title = String.format(presenter.mContext.getResources().getString(R.string.member_quantity_amount),
                    memberCount
                    , StringUtils.formatAmount(StringUtils.toAmount(totalAmount), 9999, presenter.mContext));
        }
        // The model is closed only after both reads; the view call that follows needs just the
        // built string.
        vipModel.close();
        presenter.mView.setSingleMemberQuantityOnUiThread(title);
    }
}
