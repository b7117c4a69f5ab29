/*
 * Flips the agreement check icon on each click and keeps the disagree button's selected state
 * equal to it.
 */
package com.ixsalia.smartorder.login;

import android.view.View;

class AgreementCheckListener implements View.OnClickListener {
    final AgreementActivity agreementActivity;

    AgreementCheckListener(AgreementActivity activity) {
        agreementActivity = activity;
    }

    @Override
    public void onClick(View view) {

        // The icon's current state alone decides both new states, so the two views always end up
        // matching.
        if(!agreementActivity.iv_isChose.isSelected()){
            agreementActivity.iv_isChose.setSelected(true);
            agreementActivity.btNoAgree.setSelected(true);
        } else {
            agreementActivity.iv_isChose.setSelected(false);
            agreementActivity.btNoAgree.setSelected(false);
        }
    }
}
