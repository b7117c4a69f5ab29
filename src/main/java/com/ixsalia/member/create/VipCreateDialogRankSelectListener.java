/*
 * Applies a rank chosen in the choice dialog. It stores the position, marks it selected for the
 * next showing and shows the matching name in the rank label. It reaches the member dialog through
 * the click listener that built it.
 */
package com.ixsalia.member.create;

import com.ixsalia.ui.dialog.ChoiceDialog;

class VipCreateDialogRankSelectListener implements ChoiceDialog.ChoiceListener {
    final VipCreateDialogRankClickListener rankClickListener;

    VipCreateDialogRankSelectListener(VipCreateDialogRankClickListener vipCreateDialogRankClickListener) {
        this.rankClickListener = vipCreateDialogRankClickListener;
    }

    public void onChoice(int position) {
        this.rankClickListener.dialog.mCurrentMemberRankPosition = position;
        this.rankClickListener.dialog.memberRankDialog.setSelect(rankClickListener.dialog.mCurrentMemberRankPosition);
        // The position indexes memberRankName directly, so it must lie within that array's range.
        this.rankClickListener.dialog.memberRankTV.setText(rankClickListener.dialog.memberRankName[rankClickListener.dialog.mCurrentMemberRankPosition]);
    }
}
