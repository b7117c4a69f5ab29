/*
 * Applies a choice from the status dialog to MemberChangeActivity. It stores the position and
 * shows that label. When the label equals the in-use or the locked string resource, sCardStatus is
 * set to the code paired with it.
 */
package com.ixsalia.member;

import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.vip.R;

/**
 * MemberChangeActivity
 */
class MemberStatusSelectListener implements ChoiceDialog.ChoiceListener {
    final MemberChangeActivity changeActivity;

    MemberStatusSelectListener(MemberChangeActivity memberChangeActivity) {
        changeActivity = memberChangeActivity;
    }

    @Override
    public void onChoice(int position) {
        changeActivity.nSelectPosition = position;
        changeActivity.tvPosMemberStatus.setText(changeActivity.sSelType[changeActivity.nSelectPosition]);
        // Matching is by label text, so any other label leaves sCardStatus unchanged; position
        // must be a valid index into sSelType.
        if (changeActivity.getString(R.string.pos_member_card_in_use).equals(changeActivity.sSelType[changeActivity.nSelectPosition]))
            changeActivity.sCardStatus = "380001";
        else if (changeActivity.getString(R.string.pos_member_card_in_lock).equals(changeActivity.sSelType[changeActivity.nSelectPosition]))
            changeActivity.sCardStatus = "380003";
    }
}
