/*
 * Records the credit switch state in the fragment's presenter and shows the limit row only while
 * credit is switched on.
 */
package com.ixsalia.member.setting.credit;

import android.view.View;
import android.widget.CompoundButton;

class CreditSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final VipCreditSettingFragment fragment;
    CreditSwitchListener(VipCreditSettingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.presenter.setEnabled(isChecked);
        if(isChecked){
            // Only switching on notifies the fragment; switching off just hides the row.
            fragment.onCreditEnabled();
        }
        // GONE rather than INVISIBLE, so the hidden row takes no space.
        fragment.content.layoutLimit.getView().setVisibility(isChecked?View.VISIBLE:View.GONE);
    }
}
